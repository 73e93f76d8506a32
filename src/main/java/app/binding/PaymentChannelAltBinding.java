/*
 * Binds a payment channel row, whose root is a ConstraintLayout, to its icon, selection mark, name
 * and extra-discount text. Only bind is offered, so the layout is inflated elsewhere and passed
 * in. bind casts the root first, then requires four children, and throws a NullPointerException
 * naming the first missing id. The root is exposed twice, as rootView and as container.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

public final class PaymentChannelAltBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView, taken from the cast at the top of bind.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView ivChannelIcon;

    /**
     * Both image fields must be AppCompatImageView or a subclass; another type under these ids
     * fails on assignment.
     */
    @NonNull
    public final AppCompatImageView ivSelected;

    @NonNull
    public final AppCompatTextView tvChannelExtraDiscount;

    @NonNull
    public final AppCompatTextView tvChannelName;

    public PaymentChannelAltBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivChannelIcon,
            @NonNull AppCompatImageView ivSelected, @NonNull AppCompatTextView tvChannelExtraDiscount,
            @NonNull AppCompatTextView tvChannelName) {
        this.rootView = rootView;
        this.container = container;
        this.ivChannelIcon = ivChannelIcon;
        this.ivSelected = ivSelected;
        this.tvChannelExtraDiscount = tvChannelExtraDiscount;
        this.tvChannelName = tvChannelName;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentChannelAltBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when all children are present.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // Lookup order is icon, selected mark, discount text, name; that order fixes which id
            // is reported when several are missing.
            id = R.id.iv_channel_icon;
            AppCompatImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, R.id.iv_channel_icon);
            if (ivChannelIcon == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, R.id.iv_selected);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.tv_channel_extra_discount;
            AppCompatTextView tvChannelExtraDiscount = ViewBindings.findChildViewById(rootView, R.id.tv_channel_extra_discount);
            if (tvChannelExtraDiscount == null) {
                break missingId;
            }

            id = R.id.tv_channel_name;
            AppCompatTextView tvChannelName = ViewBindings.findChildViewById(rootView, R.id.tv_channel_name);
            if (tvChannelName == null) {
                break missingId;
            }

            // The root is cast a second time here for rootView; both casts act on the same view.
            return new PaymentChannelAltBinding((ConstraintLayout) rootView, container, ivChannelIcon,
                    ivSelected, tvChannelExtraDiscount, tvChannelName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
