/*
 * Routes a view-pair change from a filter row to one of three selection handlers on a
 * SearchFilterLayout, chosen once by kind at construction; only the second view is passed on.
 */
package app.search;

import android.view.View;

import app.ui.adapter.ViewPairListener;

import com.fentalix.app.ui.search.result.SearchFilterLayout;

public final class FilterClickListener implements ViewPairListener {

    public final int kind;

    public final SearchFilterLayout layout;

    public FilterClickListener(SearchFilterLayout searchFilterLayout, int kind) {
        this.kind = kind;
        this.layout = searchFilterLayout;
    }

    @Override
    public final void onViewPairChanged(View view, View view2, int index) {
        // Kind 0 selects the first filter, 1 the second, and any other value, such as 2 or -1, the
        // third.
        switch (this.kind) {
            case 0:
                SearchFilterLayout.selectFirstFilter(this.layout, view2);
                break;
            case 1:
                SearchFilterLayout.selectSecondFilter(this.layout, view2);
                break;
            default:
                SearchFilterLayout.selectThirdFilter(this.layout, view2);
                break;
        }
    }
}
