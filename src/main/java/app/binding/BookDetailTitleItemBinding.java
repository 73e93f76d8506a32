/*
 * Holds a ConstraintLayout root and its single title text view for an item layout, created either
 * by inflating that layout or by binding an existing tree.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class BookDetailTitleItemBinding implements ViewBinding {

    // region Fields
    public final ConstraintLayout rootView;
    public final TextView itemBookDetailTitle;
    // endregion Fields


    // region Constructors
    public BookDetailTitleItemBinding(ConstraintLayout rootView, TextView itemBookDetailTitle) {
        this.rootView = rootView;
        this.itemBookDetailTitle = itemBookDetailTitle;
    }
    // endregion Constructors


    // region Override Methods
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion Override Methods


    // region Methods
    public static BookDetailTitleItemBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static BookDetailTitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false in the inflate call so the returned view is the item root, not the
        // parent; addView then attaches it when asked.
        View root = inflater.inflate(R.layout.item_book_detail_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookDetailTitleItemBinding bind(View rootView) {
        // With one required view, a direct check replaces the labeled-block pattern and throws
        // with the resource name of item_book_detail_title.
        TextView itemBookDetailTitle = CommonUtils.findViewByIdRecursive(rootView, R.id.item_book_detail_title);
        if (itemBookDetailTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(R.id.item_book_detail_title)
            ));
        }

        // The cast happens after the lookup, so a root that is not a ConstraintLayout fails here
        // with ClassCastException.
        return new BookDetailTitleItemBinding((ConstraintLayout) rootView, itemBookDetailTitle);
    }
    // endregion Methods
}
