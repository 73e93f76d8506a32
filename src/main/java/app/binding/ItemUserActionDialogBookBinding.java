/*
 * Binds the item_user_action_dialog_book layout, holding only its root FrameLayout with no child
 * lookups. inflate builds the view and passes it to bind, which checks for null and casts the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

/**
 * Binding of one book row of the user-action pop-up (item_user_action_dialog_book): the row is its
 * root alone, and its content is added in code.
 */
public final class ItemUserActionDialogBookBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ItemUserActionDialogBookBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserActionDialogBookBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so that parent can supply layout params; the view is added below only
        // when asked.
        View root = inflater.inflate(R.layout.item_user_action_dialog_book, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserActionDialogBookBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout throws ClassCastException.
        return new ItemUserActionDialogBookBinding((FrameLayout) rootView);
    }
}
