/*
 * Binds the share dialog's layout. bind finds the two share buttons, the cancel button and a title
 * view under the given root, and wraps the first three together with the root. If any of the four
 * is missing, it throws a NullPointerException naming that view.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.fentalix.app.R;

public final class ShareDialogBinding implements ViewBinding {
    public final MaterialTextView btnFb;
    public final MaterialTextView btnOthers;
    public final AppCompatTextView cancelButton;
    public final LinearLayoutCompat rootView;

    public ShareDialogBinding(LinearLayoutCompat linearLayoutCompat, MaterialTextView materialTextView, MaterialTextView materialTextView2, 
        AppCompatTextView appCompatTextView) {
        this.rootView = linearLayoutCompat;
        this.btnFb = materialTextView;
        this.btnOthers = materialTextView2;
        this.cancelButton = appCompatTextView;
    }

    public static ShareDialogBinding bind(View view) {
        // i tracks the current ID so the final exception names whichever lookup failed first.
        int i = R.id.btn_fb;
        MaterialTextView materialTextView = (MaterialTextView) CommonUtils.findViewByIdRecursive(view, R.id.btn_fb);
        if (materialTextView != null) {
            i = R.id.btn_others;
            MaterialTextView materialTextView2 = (MaterialTextView) CommonUtils.findViewByIdRecursive(view, R.id.btn_others);
            if (materialTextView2 != null) {
                i = R.id.cancel_button;
                AppCompatTextView appCompatTextView = (AppCompatTextView) CommonUtils.findViewByIdRecursive(view, R.id.cancel_button);
                if (appCompatTextView != null) {
                    i = R.id.title;
                    // The title is required but not stored, so callers cannot reach it through
                    // this binding.
                    if (((AppCompatTextView) CommonUtils.findViewByIdRecursive(view, R.id.title)) != null) {
                        // The root must be a LinearLayoutCompat, or this cast throws
                        // ClassCastException.
                        return new ShareDialogBinding((LinearLayoutCompat) view, materialTextView, materialTextView2, appCompatTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
