/*
 * Gives typed access to the two views of the dialog_vip_daily_rewards_successful resource, whose
 * root is a ConstraintLayout. inflate produces that root and passes it to bind. bind finds the
 * reward text and then the jump view by id, and throws a NullPointerException naming the first one
 * that is absent.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds the VIP daily reward dialog: reward text and jump button.
 */
public final class VipDailyRewardsSuccessfulBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView vipGetText;

  /**
   * Typed as View, so a view of any kind with this id binds, and callers get no TextView methods
   * from it.
   */
  @NonNull
  public final View vipTxtJump;

  private VipDailyRewardsSuccessfulBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vipGetText, @NonNull View vipTxtJump) {
    this.rootView = rootView;
    this.vipGetText = vipGetText;
    this.vipTxtJump = vipTxtJump;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDailyRewardsSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDailyRewardsSuccessfulBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog's root; attaching to parent is then
    // done by hand.
    View root = inflater.inflate(R.layout.dialog_vip_daily_rewards_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static VipDailyRewardsSuccessfulBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vip_get_text;
      TextView vipGetText = CommonUtils.findViewByIdRecursive(rootView, id);
      if (vipGetText == null) {
        break missingId;
      }

      id = R.id.vip_txt_jump;
      View vipTxtJump = CommonUtils.findViewByIdRecursive(rootView, id);
      if (vipTxtJump == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws, even when both children were
      // found.
      return new VipDailyRewardsSuccessfulBinding((ConstraintLayout) rootView, vipGetText, vipTxtJump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
