/*
 * Click handler for a DetailCommentAddItem: index 0 runs the item's listener, and any other index
 * runs its comment listener. A null callback is skipped without error, but the click is still
 * passed to the analytics auto-track helper on both paths.
 */
package app.bookdetail;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCommentAddItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class DetailCommentAddClickListener implements View.OnClickListener {
    public final int index;
    public final DetailCommentAddItem item;

    public DetailCommentAddClickListener(DetailCommentAddItem item, int index) {
        this.index = index;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The index is fixed at construction, so each clickable control needs its own instance to
        // reach the right callback.
        switch (this.index) {
            case 0: {
                    DetailCommentAddItem item = this.item;
                    Function0 supplier = item.getListener();
                    if (supplier != null) {
                        supplier.invoke();
                    }
                    // Reported after the callback, and whether or not one was set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    break;
                }
            default: {
                    DetailCommentAddItem item = this.item;
                    Function0 supplier = item.getCommentlistener();
                    if (supplier != null) {
                        supplier.invoke();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    break;
                }
        }
    }
}
