/*
 * Binds an existing view tree whose root is a LinearLayout to typed references for a close image,
 * a description text, a container and a MaxScrollView. bind looks up the four IDs in order and
 * throws NullPointerException naming the first one not found. There is no inflate path, so the
 * tree must be inflated by the caller.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.framework.common.ui.reader_group.widgets.MaxScrollView;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class CheckinRulesDialogBinding implements ViewBinding {

    // region Fields
    public final LinearLayout rootView;
    public final ImageView checkinRulesClose;
    public final TextView desc;
    /**
     * Filled from the view with ID desc_view_all_view.
     */
    public final LinearLayout descViewAll;
    /**
     * Filled from the view with ID desc_view_scroll_view.
     */
    public final MaxScrollView descViewScroll;
    // endregion Fields


    // region Constructors
    public CheckinRulesDialogBinding(
        LinearLayout rootView,
        ImageView checkinRulesClose,
        TextView desc,
        LinearLayout descViewAll,
        MaxScrollView descViewScroll
    ) {
        this.rootView = rootView;
        this.checkinRulesClose = checkinRulesClose;
        this.desc = desc;
        this.descViewAll = descViewAll;
        this.descViewScroll = descViewScroll;
    }
    // endregion Constructors


    // region Override Methods
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    // endregion Override Methods


    // region Methods
    public static CheckinRulesDialogBinding bind(View rootView) {
        // Set before each lookup so the exception after the block reports the ID that failed.
        int id;
        missingId: {
            id = R.id.checkin_rules_close;
            ImageView checkinRulesClose = CommonUtils.findViewByIdRecursive(rootView, R.id.checkin_rules_close);
            if (checkinRulesClose == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = CommonUtils.findViewByIdRecursive(rootView, R.id.desc);
            if (desc == null) {
                break missingId;
            }

            id = R.id.desc_view_all_view;
            LinearLayout descViewAll = CommonUtils.findViewByIdRecursive(rootView, R.id.desc_view_all_view);
            if (descViewAll == null) {
                break missingId;
            }

            id = R.id.desc_view_scroll_view;
            MaxScrollView descViewScroll = CommonUtils.findViewByIdRecursive(rootView, R.id.desc_view_scroll_view);
            if (descViewScroll == null) {
                break missingId;
            }

            // The LinearLayout cast comes after all lookups, so a root of another type fails only
            // once every view was found.
            return new CheckinRulesDialogBinding((LinearLayout) rootView, checkinRulesClose, desc, descViewAll,
                    descViewScroll);
        }
        // For a missing desc, id is R.id.desc and the message ends with that resource's entry
        // name, desc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion Methods
}
