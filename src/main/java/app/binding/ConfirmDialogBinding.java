/*
 * Wraps the views of an already inflated confirm dialog in typed final fields. bind checks four
 * ids in order, keeps three TextViews and the root, and throws naming the first id that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class ConfirmDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView btnCancel;

    public final TextView btnConfirm;

    public final TextView des;

    public ConfirmDialogBinding(ConstraintLayout rootView, TextView btnCancel, TextView btnConfirm,
            TextView des) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.des = des;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConfirmDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = CommonUtils.findViewByIdRecursive(rootView, id);
            if (btnCancel != null) {
                id = R.id.btn_confirm;
                TextView btnConfirm = CommonUtils.findViewByIdRecursive(rootView, id);
                if (btnConfirm != null) {
                    id = R.id.des;
                    TextView des = CommonUtils.findViewByIdRecursive(rootView, id);
                    if (des != null) {
                        // title is required for bind to succeed, yet the binding keeps no
                        // reference to it.
                        id = R.id.title;
                        TextView title = CommonUtils.findViewByIdRecursive(rootView, id);
                        if (title != null) {
                            // The root is cast to ConstraintLayout only after all four lookups
                            // pass, so a missing view is reported before a wrong root type.
                            return new ConfirmDialogBinding((ConstraintLayout) rootView, btnCancel,
                                    btnConfirm, des);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if btn_confirm is absent, id holds R.id.btn_confirm and its resource name ends
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
