/*
 * Turns a view-pair callback into a click on a FilterLayout. Kind 0 sends the second view to the
 * category handler, and every other kind sends it to the tag handler.
 */
package app.brirevel;

import android.view.View;

import app.ui.adapter.ViewPairListener;
import com.fentalix.app.ui.home.tag.FilterLayout;

public final class FilterClickListener implements ViewPairListener {
    public final int kind;
    public final FilterLayout layout;

    public FilterClickListener(FilterLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override // app.ui.adapter.ViewPairListener
    public final void onViewPairChanged(View view, View view2, int index) {
        // Only the second view is passed on; the first view and the index are ignored.
        switch (this.kind) {
            case 0:
                this.layout.onCategoryClicked(view2);
                break;
            default:
                this.layout.onTagClicked(view2);
                break;
        }
    }
}
