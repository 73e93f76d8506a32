/*
 * Wraps a HighlightLayer built from a fragment, an activity or a root view group, and passes calls
 * through to the layer and its mask container. Targets are queued on the layer before show(). Once
 * the layer is showing, addTarget does nothing. The two mask flags turn highlighting off or make
 * the mask intercept back presses.
 */
package group.deny.highlight;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

import java.util.Collections;

public final class HighlightManager {
    /**
     * Final and assigned by exactly one of the three constructors, so every manager drives a
     * single layer for its whole life.
     */
    public final HighlightLayer layer;

    public HighlightManager(Fragment fragment) {
        this.layer = new HighlightLayer(fragment);
    }

    public final void addTarget(Function0 supplier) {
        HighlightLayer layer = this.layer;
        if (layer.isShowing) {
            return;
        }
        // The supplier is invoked now, not when the layer shows, so this call captures whichever
        // parameters it returns at this moment.
        layer.parameters.add(Collections.singletonList(supplier.invoke()));
    }

    public final void disableHighlight() {
        this.layer.maskContainer.setEnableHighlight(false);
    }

    public final void dismiss() {
        this.layer.dismiss();
    }

    public final void interceptBackPressed() {
        this.layer.maskContainer.setInterceptBackPressed(true);
    }

    public final void show() {
        this.layer.show();
    }

    public HighlightManager(FragmentActivity fragmentActivity) {
        this.layer = new HighlightLayer(fragmentActivity);
    }

    public HighlightManager(ViewGroup rootView) {
        this.layer = new HighlightLayer(rootView);
    }
}
