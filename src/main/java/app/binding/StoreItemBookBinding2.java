/*
 * Binds a store book item whose root is a ConstraintLayout, keeping a tag text, a category text, a
 * cover image, a name text and a count text. bind requires six IDs, starting with a Guideline, and
 * throws NullPointerException naming the first that is missing. The constructor takes its
 * arguments in a different order from the fields, with the root fifth, so callers must follow the
 * parameter list rather than the field list.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.util3.CommonUtils;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class StoreItemBookBinding2 implements ViewBinding {

    // region Fields
    public final ConstraintLayout rootView;
    public final TextView bookTag;
    public final TextView storeItemBookCategory;
    public final ShapeableImageView storeItemBookCover;
    public final TextView storeItemBookName;
    /**
     * Filled from the view with ID tv_total_pv.
     */
    public final AppCompatTextView totalPv;
    // endregion Fields


    // region Constructors
    public StoreItemBookBinding2(
        TextView bookTag,
        TextView storeItemBookCategory,
        TextView storeItemBookName,
        AppCompatTextView totalPv,
        ConstraintLayout rootView,
        ShapeableImageView storeItemBookCover
    ) {
        // Assignment order follows the fields, not the parameters; each argument still goes to the
        // field of the same name.
        this.rootView = rootView;
        this.bookTag = bookTag;
        this.storeItemBookCategory = storeItemBookCategory;
        this.storeItemBookCover = storeItemBookCover;
        this.storeItemBookName = storeItemBookName;
        this.totalPv = totalPv;
    }
    // endregion Constructors


    // region Override Methods
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion Override Methods


    // region Methods
    public static StoreItemBookBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = R.id._book_item_2_guideline;
            // The guideline must be present for bind to succeed, though the binding keeps no field
            // for it.
            Guideline bookItem2 = CommonUtils.findViewByIdRecursive(rootView, R.id._book_item_2_guideline);
            if (bookItem2 == null) {
                break missingId;
            }

            id = R.id.book_tag;
            TextView bookTag = CommonUtils.findViewByIdRecursive(rootView, R.id.book_tag);
            if (bookTag == null) {
                break missingId;
            }

            id = R.id.store_item_book_category;
            TextView storeItemBookCategory = CommonUtils.findViewByIdRecursive(rootView, R.id.store_item_book_category);
            if (storeItemBookCategory == null) {
                break missingId;
            }

            id = R.id.store_item_book_cover;
            ShapeableImageView storeItemBookCover = CommonUtils.findViewByIdRecursive(rootView, R.id.store_item_book_cover);
            if (storeItemBookCover == null) {
                break missingId;
            }

            id = R.id.store_item_book_name;
            TextView storeItemBookName = CommonUtils.findViewByIdRecursive(rootView, R.id.store_item_book_name);
            if (storeItemBookName == null) {
                break missingId;
            }

            id = R.id.tv_total_pv;
            AppCompatTextView tvTotalPv = CommonUtils.findViewByIdRecursive(rootView, R.id.tv_total_pv);
            if (tvTotalPv == null) {
                break missingId;
            }

            // Arguments follow the constructor's order: tag, category, name, count, then the root
            // cast to ConstraintLayout, then the cover. Since several are TextView, a misplaced
            // one compiles but wires the wrong view.
            return new StoreItemBookBinding2(bookTag, storeItemBookCategory, storeItemBookName, tvTotalPv,
                    (ConstraintLayout) rootView, storeItemBookCover);
        }
        // Only reached via a break, with id holding the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion Methods
}
