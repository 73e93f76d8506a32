/*
 * Supplies, on demand, a value read from the FilterLayout's context, chosen by kind. Kind 0 yields
 * the all-filter label, kind 1 the default-filter label, and any other kind a LayoutInflater. The
 * result is typed Object, so each caller must cast it to the type its kind produces.
 */
package app.brirevel;

import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.functions.Function0;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.tag.FilterLayout;

public final class FilterLabelSupplier implements Function0 {
    public final int kind;
    public final FilterLayout layout;

    public FilterLabelSupplier(FilterLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // FilterLayout is used only through its View type, to reach getContext.
        View view = this.layout;
        // Each branch reads a static field of FilterLayout so that its class is initialized
        switch (this.kind) {
            case 0: {
                int initMarker = FilterLayout.classInitMarker;
                return view.getContext().getString(R.string.search_filter_all);
            }
            case 1: {
                int initMarker = FilterLayout.classInitMarker;
                return view.getContext().getString(R.string.search_filter_default);
            }
            default: {
                int initMarker = FilterLayout.classInitMarker;
                return LayoutInflater.from(view.getContext());
            }
        }
    }
}
