/*
 * Binds a reward dialog view tree into five fields: the root, a close icon, fansInfo, a ViewPager2
 * and a send-gift container. bind is the only factory here, so callers inflate the layout
 * themselves. bind resolves thirteen IDs in order and throws a NullPointerException naming the
 * first one that is absent. getFrameLayout looks up one more view each time it is called, rather
 * than during bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fentalix.app.R;

import app.util3.CommonUtils;
import de.hdodenhof.circleimageview.CircleImageView;

public final class RewardDialogBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView dialogRewardClose;

    /**
     * bind sets this to the root view itself, so fansInfo and rootView always refer to the same
     * object.
     */
    @NonNull
    public final ConstraintLayout fansInfo;

    @NonNull
    public final ViewPager2 mainTypePager;

    @NonNull
    public final ConstraintLayout sendGiftInfo;

    /**
     * Stores the references as given; bind passes the same root object for both rootView and
     * fansInfo.
     */
    public RewardDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView dialogRewardClose, @NonNull ConstraintLayout fansInfo, @NonNull ViewPager2 mainTypePager, @NonNull ConstraintLayout sendGiftInfo) {
        this.rootView = rootView;
        this.dialogRewardClose = dialogRewardClose;
        this.fansInfo = fansInfo;
        this.mainTypePager = mainTypePager;
        this.sendGiftInfo = sendGiftInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogBinding2 bind(@NonNull View rootView) {
        // Keeps the ID being tried, so a break leaves it naming the failed view; for example, a
        // tree without user_head_card2 is reported as user_head_card2 once the ten lookups before
        // it have passed.
        int id;
        missingId: {
            id = R.id.dialog_reward_close;
            AppCompatImageView dialogRewardClose = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (dialogRewardClose == null) {
                break missingId;
            }

            // No lookup happens here: the root is cast and reused as fansInfo, so a root that is
            // not a ConstraintLayout fails with ClassCastException at this step, before
            // main_type_pager is tried.
            ConstraintLayout fansInfo = (ConstraintLayout) rootView;

            id = R.id.main_type_pager;
            ViewPager2 mainTypePager = (ViewPager2) CommonUtils.findViewByIdRecursive(rootView,id);
            if (mainTypePager == null) {
                break missingId;
            }

            id = R.id.main_type_tab;
            TextView mainTypeTab = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (mainTypeTab == null) {
                break missingId;
            }

            id = R.id.reward_view;
            ConstraintLayout rewardView = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (rewardView == null) {
                break missingId;
            }

            id = R.id.send_gift_info;
            ConstraintLayout sendGiftInfo = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (sendGiftInfo == null) {
                break missingId;
            }

            id = R.id.send_num;
            AppCompatTextView sendNum = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (sendNum == null) {
                break missingId;
            }

            // The avatars are checked as CircleImageView from the hdodenhof library, so a view of
            // another class throws ClassCastException instead of the missing-ID exception.
            id = R.id.user_head1;
            CircleImageView userHead1 = (CircleImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (userHead1 == null) {
                break missingId;
            }

            id = R.id.user_head2;
            CircleImageView userHead2 = (CircleImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (userHead2 == null) {
                break missingId;
            }

            id = R.id.user_head3;
            CircleImageView userHead3 = (CircleImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (userHead3 == null) {
                break missingId;
            }

            id = R.id.user_head_card1;
            CardView userHeadCard1 = (CardView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (userHeadCard1 == null) {
                break missingId;
            }

            id = R.id.user_head_card2;
            CardView userHeadCard2 = (CardView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (userHeadCard2 == null) {
                break missingId;
            }

            id = R.id.user_head_card3;
            CardView userHeadCard3 = (CardView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (userHeadCard3 == null) {
                break missingId;
            }

            // Last check; the binding is built only if this container is present as well.
            id = R.id.user_head_view;
            ConstraintLayout userHeadView = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (userHeadView == null) {
                break missingId;
            }

            // The root is cast a second time for rootView; by this point the earlier cast for
            // fansInfo has already succeeded.
            return new RewardDialogBinding2((ConstraintLayout) rootView, dialogRewardClose, fansInfo, mainTypePager, sendGiftInfo);
        }
        // Reached only after a break; getResourceName gives the readable name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The screen area around the dialog's content; a tap there closes the dialog. */
    @NonNull
    public FrameLayout getFrameLayout() {
        // Looked up through the platform findViewById on every call and never cached. bind does
        // not check frame_layout, so this returns null if the tree lacks that ID. The generic
        // result is inferred as FrameLayout, so a view of another class throws ClassCastException.
        return rootView.findViewById(R.id.frame_layout);
    }
}
