/*
 * Binds the notifier_view layout, a MaterialCardView root holding a button text, an icon and a
 * message text. inflate builds the tree and calls bind, which finds the three children by ID in
 * order and returns a binding or throws naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class NotifierViewBinding implements ViewBinding {
    public final TextView notifierViewButton;
    public final ImageView notifierViewIcon;
    public final TextView notifierViewMessage;
    public final MaterialCardView rootView;

    public NotifierViewBinding(MaterialCardView rootView, TextView notifierViewButton, ImageView notifierViewIcon, TextView notifierViewMessage) {
        this.rootView = rootView;
        this.notifierViewButton = notifierViewButton;
        this.notifierViewIcon = notifierViewIcon;
        this.notifierViewMessage = notifierViewMessage;
    }

    /**
     * Inflates with no parent, so the card gets no container layout params and is attached
     * nowhere.
     */
    public static NotifierViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotifierViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false so bind sees the card root; a parent only supplies layout params,
        // and attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.notifier_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotifierViewBinding bind(View rootView) {
        // id follows the current lookup: if notifier_view_icon is null, id already holds
        // notifier_view_icon and the exception names it.
        int id = R.id.notifier_view_button;
        TextView notifierViewButton = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.notifier_view_button);
        if (notifierViewButton != null) {
            id = R.id.notifier_view_icon;
            ImageView notifierViewIcon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.notifier_view_icon);
            if (notifierViewIcon != null) {
                id = R.id.notifier_view_message;
                TextView notifierViewMessage = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.notifier_view_message);
                if (notifierViewMessage != null) {
                    // The root must be a MaterialCardView; another root type throws
                    // ClassCastException only after all three children are found.
                    return new NotifierViewBinding((MaterialCardView) rootView, notifierViewButton, notifierViewIcon, notifierViewMessage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final MaterialCardView getRoot() {
        return this.rootView;
    }
}
