package app.ui.attrs;

/**
 * Marks the listener a banner view tells when its indicator moves; the banner reads the holder
 * behind it, so the interface has no members.
 */
public interface IndicatorPositionChangedListener {
}
