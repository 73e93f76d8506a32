/*
 * Binds the check-in success layout's root and its seven required children to typed fields. bind
 * is the only factory here: it takes an already inflated root and looks up each child in a fixed
 * order. It either returns a fully populated binding or throws a NullPointerException naming the
 * first child it could not find. getRoot returns that same root for callers that attach or show
 * it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import com.fentalix.app.widgets.CustomDrawableTextView;

public final class CheckinSuccessBinding implements ViewBinding {
    public final ShapeableImageView bannerImage;
    /**
     * Root of the bound layout, returned by getRoot; bind requires it to be a LinearLayoutCompat.
     */
    public final LinearLayoutCompat rootView;
    public final ConstraintLayout recommendGroup;
    /**
     * Bound from R.id.checkin_success_recommend, while recommendGroup comes from
     * R.id.checkin_success_recommend_group, so the field names do not mirror the IDs one to one.
     */
    public final RecyclerView recommendList;
    /**
     * rewardText is bound from R.id.checkin_success_reward and successTitleReward from
     * R.id.success_title_reward; both are CustomDrawableTextView.
     */
    public final CustomDrawableTextView rewardText;
    public final TextView successTitle;
    public final CustomDrawableTextView successTitleReward;
    public final LinearLayout watchAdParent;

    /**
     * Argument order differs from field order: the RecyclerView comes before the ConstraintLayout,
     * and bind passes them in that order.
     */
    public CheckinSuccessBinding(LinearLayoutCompat linearLayoutCompat, ShapeableImageView shapeableImageView, RecyclerView recyclerView, 
        ConstraintLayout constraintLayout, CustomDrawableTextView customDrawableTextView, TextView textView, CustomDrawableTextView customDrawableTextView2, 
        LinearLayout linearLayout) {
        this.rootView = linearLayoutCompat;
        this.bannerImage = shapeableImageView;
        this.recommendList = recyclerView;
        this.recommendGroup = constraintLayout;
        this.rewardText = customDrawableTextView;
        this.successTitle = textView;
        this.successTitleReward = customDrawableTextView2;
        this.watchAdParent = linearLayout;
    }

    public static CheckinSuccessBinding bind(View view) {
        // i tracks the ID being looked up, so the exception at the end reports the first missing
        // child. For example, a layout lacking only watch_ad_parent fails after six successful
        // lookups, with that ID's resource name.
        int i = R.id.checkin_success_banner_image;
        ShapeableImageView shapeableImageView = (ShapeableImageView) CommonUtils.findViewByIdRecursive(view, R.id.checkin_success_banner_image);
        if (shapeableImageView != null) {
            i = R.id.checkin_success_recommend;
            RecyclerView recyclerView = (RecyclerView) CommonUtils.findViewByIdRecursive(view, R.id.checkin_success_recommend);
            if (recyclerView != null) {
                i = R.id.checkin_success_recommend_group;
                ConstraintLayout constraintLayout = (ConstraintLayout) CommonUtils.findViewByIdRecursive(view, R.id.checkin_success_recommend_group);
                if (constraintLayout != null) {
                    i = R.id.checkin_success_reward;
                    CustomDrawableTextView customDrawableTextView = (CustomDrawableTextView) CommonUtils.findViewByIdRecursive(view, R.id.checkin_success_reward);
                    if (customDrawableTextView != null) {
                        i = R.id.success_title;
                        TextView textView = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.success_title);
                        if (textView != null) {
                            i = R.id.success_title_reward;
                            CustomDrawableTextView customDrawableTextView2 = (CustomDrawableTextView) CommonUtils.findViewByIdRecursive(view, R.id.success_title_reward);
                            if (customDrawableTextView2 != null) {
                                i = R.id.watch_ad_parent;
                                LinearLayout linearLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(view, R.id.watch_ad_parent);
                                if (linearLayout != null) {
                                    // Reached only when all seven lookups succeed; a root that is
                                    // not a LinearLayoutCompat throws ClassCastException here.
                                    return new CheckinSuccessBinding((LinearLayoutCompat) view, shapeableImageView, recyclerView, constraintLayout, customDrawableTextView, textView, customDrawableTextView2, linearLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name of the missing ID for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
