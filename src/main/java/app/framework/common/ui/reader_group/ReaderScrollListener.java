/*
 * Tracks which pages of the reader list are on screen and re-evaluates content visibility from the
 * fragment's ad slot check. onScroll stores the visible range as 1-based indices plus the total in
 * the fragment, and re-checks when a refresh is pending or either end of the list is visible.
 * onScrollStateChanged re-checks once scrolling stops.
 */
package app.framework.common.ui.reader_group;

import android.widget.AbsListView;

public final class ReaderScrollListener implements AbsListView.OnScrollListener {
    public final WelvaNoFragment fragment;

    public ReaderScrollListener(WelvaNoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int i, int i2, int i3) {
        // An empty list (total 0) leaves the stored indices and flags untouched.
        if (i3 > 0) {
            // Example: first visible 4 with 3 visible items of 20 stores min 5, max 7 and total
            // 20; the check then fires only if pendingRefresh is set, since min is not 1 and max
            // is not 20.
            this.fragment.minPageIndex = 1 + i;
            this.fragment.maxPageIndex = i + i2;
            this.fragment.totalPageCount = i3;
            if (this.fragment.pendingRefresh || this.fragment.minPageIndex == 1 || this.fragment.maxPageIndex == i3) {
                // Clearing the flag keeps later mid-list scrolls from re-checking until something
                // sets it again.
                this.fragment.pendingRefresh = false;
                WelvaNoFragment.toggleContentVisibility(this.fragment, WelvaNoFragment.isAdSlotPosition(this.fragment));
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE, so this runs when the list comes to
        // rest.
        if (scrollState == 0) {
            WelvaNoFragment.toggleContentVisibility(this.fragment, WelvaNoFragment.isAdSlotPosition(this.fragment));
        }
    }
}
