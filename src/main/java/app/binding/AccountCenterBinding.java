/*
 * Binds an already inflated account header view tree to typed view references: bind looks up each
 * required ID in turn, and the constructor stores the found views in public final fields that
 * callers read directly. The lookups run inside a labelled block. The first null result breaks out
 * with the failing ID still held in the local id, and that ID becomes the NullPointerException
 * message. getRoot hands back the FrameLayout that bind was given.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalix.app.R;

import app.util3.CommonUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;

public final class AccountCenterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final AppCompatImageView avatarVip;

  @NonNull
  public final TextView accountId;

  @NonNull
  public final TextView accountNick;

  @NonNull
  public final AppCompatImageView userLevel;

  @NonNull
  public final AppCompatImageView bgLoginMethod;

  @NonNull
  public final ConstraintLayout signInLayout;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both constructor
   * parameters.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Stores its arguments without checking them, so only bind guarantees that every view was
   * actually found.
   */
  public AccountCenterBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView avatar,
      @NonNull FrameLayout avatarLayout, @NonNull AppCompatImageView avatarVip,
      @NonNull TextView accountId, @NonNull TextView accountNick,
      @NonNull AppCompatImageView userLevel, @NonNull AppCompatImageView bgLoginMethod,
      @NonNull ConstraintLayout signInLayout, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.avatarVip = avatarVip;
    this.accountId = accountId;
    this.accountNick = accountNick;
    this.userLevel = userLevel;
    this.bgLoginMethod = bgLoginMethod;
    this.signInLayout = signInLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCenterBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it names exactly the view that was not
    // found.
    int id;
    // On success this block returns, so the code after it is reached only through a break.
    missingId: {
      id = R.id.account_center_header_avatar;
      CircleImageView avatar = (CircleImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.account_center_header_avatar_layout;
      FrameLayout avatarLayout = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.account_center_header_avatar_vip;
      AppCompatImageView avatarVip = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (avatarVip == null) {
        break missingId;
      }

      id = R.id.account_center_header_id;
      TextView accountId = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (accountId == null) {
        break missingId;
      }

      id = R.id.account_center_header_nick;
      TextView accountNick = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (accountNick == null) {
        break missingId;
      }

      // account_center_out and, further down, ll_copy are looked up and null-checked but not
      // passed to the constructor, so they only decide whether bind succeeds.
      id = R.id.account_center_out;
      ConstraintLayout accountCenterOut = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (accountCenterOut == null) {
        break missingId;
      }

      id = R.id.account_center_user_level;
      AppCompatImageView userLevel = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.bg_login_method;
      AppCompatImageView bgLoginMethod = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bgLoginMethod == null) {
        break missingId;
      }

      id = R.id.cl_sign_in;
      ConstraintLayout signInLayout = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      // Cast here, before the ll_copy lookup, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-ID error, even if ll_copy is also absent.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.ll_copy;
      LinearLayout llCopy = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      return new AccountCenterBinding((FrameLayout) rootView, avatar, avatarLayout, avatarVip,
          accountId, accountNick, userLevel, bgLoginMethod, signInLayout, rootLayout);
    }
    // Example: if account_center_header_avatar_vip is absent, id still holds that constant, and
    // getResourceName yields its package:type/entry name for the message. An ID unknown to the
    // resources would instead throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
