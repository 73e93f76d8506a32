/*
 * Binds a dialog layout with a ConstraintLayout root to its title, content and two button views,
 * all of them TextViews. inflate builds R.layout.dialog, optionally adds it to a parent and then
 * calls bind. bind finds each of the four children by id and throws a NullPointerException naming
 * the first one that is absent. Only when all four are found does it cast the root and build the
 * binding.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

public final class DialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView dialogContent;

    /**
     * Both buttons are held as TextView, so bind accepts any TextView subclass under these ids.
     */
    @NonNull
    public final TextView dialogLeftBtn;

    @NonNull
    public final TextView dialogRightBtn;

    @NonNull
    public final TextView dialogTitle;

    public DialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogContent,
            @NonNull TextView dialogLeftBtn, @NonNull TextView dialogRightBtn,
            @NonNull TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogContent = dialogContent;
        this.dialogLeftBtn = dialogLeftBtn;
        this.dialogRightBtn = dialogRightBtn;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for layout params at this point; when attachToParent is true, parent
        // must be non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // The lookups run content, left button, right button, then title; when several views
            // are absent, the first one in this order is reported.
            id = R.id.dialog_content;
            TextView dialogContent = ViewBindings.findChildViewById(rootView, R.id.dialog_content);
            if (dialogContent == null) {
                break missingId;
            }

            id = R.id.dialog_left_btn;
            TextView dialogLeftBtn = ViewBindings.findChildViewById(rootView, R.id.dialog_left_btn);
            if (dialogLeftBtn == null) {
                break missingId;
            }

            id = R.id.dialog_right_btn;
            TextView dialogRightBtn = ViewBindings.findChildViewById(rootView, R.id.dialog_right_btn);
            if (dialogRightBtn == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
            if (dialogTitle == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, so a wrong root type fails
            // with ClassCastException rather than with the missing-view error.
            return new DialogBinding((ConstraintLayout) rootView, dialogContent, dialogLeftBtn,
                    dialogRightBtn, dialogTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
