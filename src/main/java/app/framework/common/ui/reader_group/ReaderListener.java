/*
 * Implements ReaderCallback only by keeping the fragment it is given; it declares no methods of
 * its own.
 */
package app.framework.common.ui.reader_group;

import listeners.ReaderCallback;

public final class ReaderListener implements ReaderCallback {
    public final WelvaNoFragment fragment;

    public ReaderListener(WelvaNoFragment fragment) {
        this.fragment = fragment;
    }
}
