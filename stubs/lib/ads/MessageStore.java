// Stand-in for the Google Mobile Ads SDK's URL loader (ad services are not rebuilt): the owner of a load whose failure the
// load-error listener reports.
package ads;

public final class MessageStore {
}
