/*
 * Binds the views of R.layout.store_item_book_grid into typed fields for the root and four child
 * views. inflate creates the layout and hands its root to bind. bind looks up four ids in order
 * and throws naming the first absent one.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class StoreItemBookBinding implements ViewBinding {
    /**
     * Cast from the inflated root in bind, so the layout's top-level view must be a
     * ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final TextView bookTag;

    public final ShapeableImageView storeItemBookCover;

    public final TextView storeItemBookName;

    public final AppCompatTextView tvTotalPv;

    public StoreItemBookBinding(ConstraintLayout rootView, TextView bookTag,
            ShapeableImageView storeItemBookCover, TextView storeItemBookName,
            AppCompatTextView tvTotalPv) {
        this.rootView = rootView;
        this.bookTag = bookTag;
        this.storeItemBookCover = storeItemBookCover;
        this.storeItemBookName = storeItemBookName;
        this.tvTotalPv = tvTotalPv;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public static StoreItemBookBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    public static StoreItemBookBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so inflate returns the item's own root for bind; attaching is
        // done afterwards by addView when asked.
        View root = inflater.inflate(R.layout.store_item_book_grid, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoreItemBookBinding bind(View rootView) {
        int id;
        missingId: {
            // Every id checked here is also kept, so each lookup maps to one constructor argument
            // in the same order.
            id = R.id.book_tag;
            TextView bookTag = CommonUtils.findViewByIdRecursive(rootView, id);
            if (bookTag != null) {
                id = R.id.store_item_book_cover;
                ShapeableImageView storeItemBookCover = CommonUtils.findViewByIdRecursive(rootView, id);
                if (storeItemBookCover != null) {
                    id = R.id.store_item_book_name;
                    TextView storeItemBookName = CommonUtils.findViewByIdRecursive(rootView, id);
                    if (storeItemBookName != null) {
                        id = R.id.tv_total_pv;
                        AppCompatTextView tvTotalPv = CommonUtils.findViewByIdRecursive(rootView, id);
                        if (tvTotalPv != null) {
                            return new StoreItemBookBinding((ConstraintLayout) rootView, bookTag,
                                    storeItemBookCover, storeItemBookName, tvTotalPv);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: with store_item_book_cover missing, id holds R.id.store_item_book_cover, and
        // its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
