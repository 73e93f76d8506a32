/*
 * Maps a dialog's ConstraintLayout root to five typed children: a cancel image, a check text, a
 * cover image, a description text and a title text. Callers pass an already inflated tree to bind,
 * which checks each ID in a fixed order and stops at the first absent view. It then throws a
 * NullPointerException carrying that view's resource name. On success every field is non-null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

/**
 * All fields are final and public, so callers read views directly and cannot replace them after
 * construction.
 */
public final class DialogUserActionBinding2 implements ViewBinding {

    // region Fields
    public final ConstraintLayout rootView;
    public final AppCompatImageView dialogActionCancel;
    public final TextView dialogActionCheck;
    public final AppCompatImageView userActionCover;
    public final TextView userActionDesc;
    public final TextView userActionTitle;
    // endregion Fields


    // region Constructors
    public DialogUserActionBinding2(
        ConstraintLayout rootView,
        AppCompatImageView dialogActionCancel,
        TextView dialogActionCheck,
        AppCompatImageView userActionCover,
        TextView userActionDesc,
        TextView userActionTitle
    ) {
        // No validation happens here; a binding built with this constructor directly may hold
        // nulls that bind would have rejected.
        this.rootView = rootView;
        this.dialogActionCancel = dialogActionCancel;
        this.dialogActionCheck = dialogActionCheck;
        this.userActionCover = userActionCover;
        this.userActionDesc = userActionDesc;
        this.userActionTitle = userActionTitle;
    }
    // endregion Constructors


    // region Override Methods
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion Override Methods


    // region Methods
    public static DialogUserActionBinding2 bind(View rootView) {
        // Records which lookup is running, so the single exception after the labeled block can
        // name it.
        int id;
        missingId: {
            id = R.id.dialog_action_cancel;
            AppCompatImageView dialogActionCancel = CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_action_cancel);
            if (dialogActionCancel == null) {
                break missingId;
            }

            id = R.id.dialog_action_check;
            TextView dialogActionCheck = CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_action_check);
            if (dialogActionCheck == null) {
                break missingId;
            }

            id = R.id.user_action_cover;
            AppCompatImageView userActionCover = CommonUtils.findViewByIdRecursive(rootView, R.id.user_action_cover);
            if (userActionCover == null) {
                break missingId;
            }

            id = R.id.user_action_desc;
            TextView userActionDesc = CommonUtils.findViewByIdRecursive(rootView, R.id.user_action_desc);
            if (userActionDesc == null) {
                break missingId;
            }

            id = R.id.user_action_title;
            TextView userActionTitle = CommonUtils.findViewByIdRecursive(rootView, R.id.user_action_title);
            if (userActionTitle == null) {
                break missingId;
            }

            // Argument order matches the constructor. The root cast runs last, so a root that is
            // not a ConstraintLayout throws ClassCastException only after all five views were
            // found.
            return new DialogUserActionBinding2((ConstraintLayout) rootView, dialogActionCancel, dialogActionCheck,
                    userActionCover, userActionDesc, userActionTitle);
        }
        // Only reached by a break out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion Methods
}
