/*
 * Maps R.layout.item_book_layout to typed fields for a cover image, a rank text, a title text and
 * the tv_total_pv text under a ConstraintLayout root. inflate builds the tree and passes its root
 * to bind, and bind may also be used on a view inflated elsewhere. bind checks five child IDs in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class ItemBookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemBookIv;

    @NonNull
    public final TextView itemBookRank;

    @NonNull
    public final TextView itemBookTitle;

    @NonNull
    public final AppCompatTextView totalPv;

    /**
     * Stores the references unchecked; bind passes the cast root as rootView, followed by the
     * views in their lookup order.
     */
    public ItemBookBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemBookIv, @NonNull TextView itemBookRank, @NonNull TextView itemBookTitle, @NonNull AppCompatTextView totalPv) {
        this.rootView = rootView;
        this.itemBookIv = itemBookIv;
        this.itemBookRank = itemBookRank;
        this.itemBookTitle = itemBookTitle;
        this.totalPv = totalPv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the returned item is detached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // False is passed and the add is done below, so a non-null parent still shapes the layout
        // params; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_book_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookBinding bind(@NonNull View rootView) {
        // Survives the labeled block, so the message after it names the ID whose lookup broke out.
        int id;
        missingId: {
            // item_book_cv must resolve to a CardView; otherwise bind throws here, before the
            // image lookup is tried.
            id = R.id.item_book_cv;
            CardView itemBookCv = (CardView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (itemBookCv == null) {
                break missingId;
            }

            id = R.id.item_book_iv;
            ImageView itemBookIv = (ImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (itemBookIv == null) {
                break missingId;
            }

            id = R.id.item_book_rank;
            TextView itemBookRank = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (itemBookRank == null) {
                break missingId;
            }

            id = R.id.item_book_title;
            TextView itemBookTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (itemBookTitle == null) {
                break missingId;
            }

            // The root is cast here, before the last lookup, so a root that is not a
            // ConstraintLayout throws ClassCastException even when tv_total_pv is also absent;
            // this same object then becomes rootView.
            ConstraintLayout itemBookTop = (ConstraintLayout) rootView;

            id = R.id.tv_total_pv;
            AppCompatTextView totalPv = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (totalPv == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed.
            return new ItemBookBinding(itemBookTop, itemBookIv, itemBookRank,
                    itemBookTitle, totalPv);
        }
        // Reached only through a break; getResourceName builds the readable name shown in the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
