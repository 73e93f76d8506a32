/*
 * Supplies a value built from the layout's context, chosen by kind: kinds 0 and 1 yield the two
 * filter label strings, and any other kind yields a LayoutInflater.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.functions.Function0;

import com.fentalix.app.R;
import com.fentalix.app.ui.search.result.SearchFilterLayout;

public final class FilterLabelProvider implements Function0 {

    public final int kind;

    public final SearchFilterLayout layout;

    public FilterLabelProvider(SearchFilterLayout searchFilterLayout, int kind) {
        this.kind = kind;
        this.layout = searchFilterLayout;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // The layout serves only as a View whose context resolves resources.
        View view = this.layout;
        switch (kind) {
            case 0: {
                int defaultIndex = SearchFilterLayout.defaultIndex;
                return view.getContext().getString(R.string.search_filter_all);
            }
            case 1: {
                int defaultIndex = SearchFilterLayout.defaultIndex;
                return view.getContext().getString(R.string.search_filter_default);
            }
            default: {
                int defaultIndex = SearchFilterLayout.defaultIndex;
                // Unlike the other branches this returns a LayoutInflater, not a String, so
                // callers must cast by the kind they built.
                return LayoutInflater.from(view.getContext());
            }
        }
    }
}
