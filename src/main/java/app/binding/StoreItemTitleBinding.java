/*
 * Binds the store section header layout. inflate builds it from R.layout.store_item_title and
 * passes the root to bind, which checks for an image view, a more container and a name TextView.
 * Only the name is stored, and the root fills both rootView and contentLayout.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

public final class StoreItemTitleBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final TextView nameView;
    public final ConstraintLayout rootView;

    /**
     * bind passes the same root for both ConstraintLayout parameters, so contentLayout and
     * rootView refer to one view.
     */
    public StoreItemTitleBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView) {
        this.rootView = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.nameView = textView;
    }

    public static StoreItemTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreItemTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; when attachToParent is true the root is added to parent, which must
        // then be non-null.
        View root = inflater.inflate(R.layout.store_item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoreItemTitleBinding bind(View view) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when all children exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.store_item_title_iv;
        // The icon and the more container are checked for presence only; i still holds their IDs
        // so a missing one is named in the exception.
        if (((AppCompatImageView) CommonUtils.findViewByIdRecursive(view, R.id.store_item_title_iv)) != null) {
            i = R.id.store_item_title_more;
            if (((LinearLayoutCompat) CommonUtils.findViewByIdRecursive(view, R.id.store_item_title_more)) != null) {
                i = R.id.store_item_title_name;
                TextView textView = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.store_item_title_name);
                if (textView != null) {
                    return new StoreItemTitleBinding(constraintLayout, constraintLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
