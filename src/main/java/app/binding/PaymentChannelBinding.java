/*
 * Binds a payment channel row, whose root is a ConstraintLayout, to its icon, selection mark, name
 * and extra-discount text. Only bind is provided, so the caller inflates the layout and passes the
 * root in. bind casts the root before looking up four required children, and throws a
 * NullPointerException naming the first missing id. The root is exposed both as rootView and as
 * container.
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

public final class PaymentChannelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView, coming from the cast at the start of bind.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView ivChannelIcon;

    @NonNull
    public final AppCompatImageView ivSelected;

    @NonNull
    public final AppCompatTextView tvChannelExtraDiscount;

    /**
     * The name and discount fields must be AppCompatTextView or a subclass under their ids.
     */
    @NonNull
    public final AppCompatTextView tvChannelName;

    public PaymentChannelBinding(@NonNull ConstraintLayout rootView,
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
    public static PaymentChannelBinding bind(@NonNull View rootView) {
        // The cast runs before the lookups, so a root of the wrong type throws ClassCastException
        // even when every child exists.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // Lookups go icon, selected mark, discount text, name; when several are absent, the
            // earliest one in this order is reported.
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

            // rootView is cast again here; both fields end up holding one view.
            return new PaymentChannelBinding((ConstraintLayout) rootView, container, ivChannelIcon, ivSelected,
                    tvChannelExtraDiscount, tvChannelName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
