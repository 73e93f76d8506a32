/*
 * Binds an already inflated error view into a holder that exposes the root and one TextView. bind
 * requires both error_btn and error_title and throws naming the first that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class ErrorBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView errorBtn;

    public ErrorBinding(ConstraintLayout rootView, TextView errorBtn) {
        this.rootView = rootView;
        this.errorBtn = errorBtn;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public static ErrorBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.error_btn;
            TextView errorBtn = CommonUtils.findViewByIdRecursive(rootView, id);
            if (errorBtn != null) {
                // error_title must exist for bind to succeed, but only errorBtn is kept.
                id = R.id.error_title;
                TextView errorTitle = CommonUtils.findViewByIdRecursive(rootView, id);
                if (errorTitle != null) {
                    return new ErrorBinding((ConstraintLayout) rootView, errorBtn);
                }
            }
            break missingId;
        }
        // id holds whichever of the two lookups returned null, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
