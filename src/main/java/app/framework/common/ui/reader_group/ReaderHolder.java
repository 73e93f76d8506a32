/*
 * Holds a single WelvaNoFragment reference and declares nothing else.
 */
package app.framework.common.ui.reader_group;

public final class ReaderHolder {
    public final WelvaNoFragment fragment;

    public ReaderHolder(WelvaNoFragment fragment) {
        this.fragment = fragment;
    }
}
