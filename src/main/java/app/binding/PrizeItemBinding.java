/*
 * Binds a prize item whose CardView root holds an icon image and a count text; bind finds both by
 * ID and throws naming the first one absent.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class PrizeItemBinding implements ViewBinding {
    public final CardView rootView;
    public final AppCompatImageView prizeIcon;
    public final AppCompatTextView prizeNum;

    public PrizeItemBinding(CardView rootView, AppCompatImageView prizeIcon, AppCompatTextView prizeNum) {
        this.rootView = rootView;
        this.prizeIcon = prizeIcon;
        this.prizeNum = prizeNum;
    }

    /**
     * id starts at iv_prize_icon and moves to tv_prize_num only after the icon is found, so the
     * message names whichever lookup returned null.
     */
    public static PrizeItemBinding bind(View rootView) {
        int id = R.id.iv_prize_icon;
        AppCompatImageView prizeIcon = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.iv_prize_icon);
        if (prizeIcon != null) {
            id = R.id.tv_prize_num;
            AppCompatTextView prizeNum = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.tv_prize_num);
            if (prizeNum != null) {
                // A root that is not a CardView throws ClassCastException here, after both
                // children are found.
                return new PrizeItemBinding((CardView) rootView, prizeIcon, prizeNum);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final CardView getRoot() {
        return this.rootView;
    }
}
