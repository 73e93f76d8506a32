package listeners;

/**
 * What the reader's page view is handed to report back to its screen (ReaderListener ties it to
 * the fragment). The page view calls nothing on it, so it declares no methods.
 */
public interface ReaderCallback {
}
