/*
 * Binds a coupon card, whose root is a CardView, to its cover image and three text views. Only
 * bind is offered, so the layout must be inflated elsewhere and passed in. bind checks each child
 * in order and throws a NullPointerException naming the first missing id. Otherwise it casts the
 * root and builds the binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

public final class EndCouponBinding implements ViewBinding {
    /**
     * Holds the card itself, the same object that was passed to bind.
     */
    @NonNull
    public final CardView rootView;

    /**
     * Found under end_coupon_book_cover. The three text fields map from end_coupon_book_name,
     * end_coupon_button and end_coupon_gems, so field names and id names differ.
     */
    @NonNull
    public final ShapeableImageView endCouponCover;

    @NonNull
    public final AppCompatTextView endCouponName;

    @NonNull
    public final AppCompatTextView endCouponOk;

    @NonNull
    public final AppCompatTextView endCouponPrice;

    public EndCouponBinding(@NonNull CardView rootView,
            @NonNull ShapeableImageView endCouponCover, @NonNull AppCompatTextView endCouponName,
            @NonNull AppCompatTextView endCouponOk, @NonNull AppCompatTextView endCouponPrice) {
        this.rootView = rootView;
        this.endCouponCover = endCouponCover;
        this.endCouponName = endCouponName;
        this.endCouponOk = endCouponOk;
        this.endCouponPrice = endCouponPrice;
    }

    @Override
    @NonNull
    public final CardView getRoot() {
        return rootView;
    }

    /**
     * rootView must be the card itself, not one of its parents, because it is cast to CardView
     * once the lookups succeed.
     */
    @NonNull
    public static EndCouponBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // Lookup order is cover, name, button, gems; this order decides which id is reported
            // when more than one is missing.
            id = R.id.end_coupon_book_cover;
            ShapeableImageView endCouponCover = ViewBindings.findChildViewById(rootView, R.id.end_coupon_book_cover);
            if (endCouponCover == null) {
                break missingId;
            }

            id = R.id.end_coupon_book_name;
            AppCompatTextView endCouponName = ViewBindings.findChildViewById(rootView, R.id.end_coupon_book_name);
            if (endCouponName == null) {
                break missingId;
            }

            id = R.id.end_coupon_button;
            AppCompatTextView endCouponOk = ViewBindings.findChildViewById(rootView, R.id.end_coupon_button);
            if (endCouponOk == null) {
                break missingId;
            }

            id = R.id.end_coupon_gems;
            AppCompatTextView endCouponPrice = ViewBindings.findChildViewById(rootView, R.id.end_coupon_gems);
            if (endCouponPrice == null) {
                break missingId;
            }

            return new EndCouponBinding((CardView) rootView, endCouponCover, endCouponName, endCouponOk,
                    endCouponPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
