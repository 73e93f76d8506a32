/*
 * Turns an already inflated fan-ranking row into typed references to its six child views. bind is
 * the only way in: it walks six ids in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name. Otherwise it passes all six views and the root to the
 * constructor. The root is stored as given, so the binding holds the same view objects the caller
 * inflated.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class FanRankItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fanUserAvatar;

  @NonNull
  public final ShapeableImageView fanUserHead;

  @NonNull
  public final AppCompatImageView fanUserLevel;

  @NonNull
  public final AppCompatTextView fanUserName;

  @NonNull
  public final AppCompatImageView fanUserRank;

  @NonNull
  public final AppCompatTextView fanUserRankNum;

  public FanRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fanUserAvatar, @NonNull ShapeableImageView fanUserHead,
      @NonNull AppCompatImageView fanUserLevel, @NonNull AppCompatTextView fanUserName,
      @NonNull AppCompatImageView fanUserRank, @NonNull AppCompatTextView fanUserRankNum) {
    this.rootView = rootView;
    this.fanUserAvatar = fanUserAvatar;
    this.fanUserHead = fanUserHead;
    this.fanUserLevel = fanUserLevel;
    this.fanUserName = fanUserName;
    this.fanUserRank = fanUserRank;
    this.fanUserRankNum = fanUserRankNum;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FanRankItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the error.
    int id;
    // Lookups run avatar, head, level, name, rank, rank number; if both name and rank number are
    // absent, the error names fan_user_name because it is checked first.
    missingId: {
      id = R.id.fan_user_avatar;
      AppCompatImageView fanUserAvatar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (fanUserAvatar == null) {
        break missingId;
      }

      id = R.id.fan_user_head;
      ShapeableImageView fanUserHead = CommonUtils.findViewByIdRecursive(rootView, id);
      if (fanUserHead == null) {
        break missingId;
      }

      id = R.id.fan_user_level;
      AppCompatImageView fanUserLevel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (fanUserLevel == null) {
        break missingId;
      }

      id = R.id.fan_user_name;
      AppCompatTextView fanUserName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (fanUserName == null) {
        break missingId;
      }

      id = R.id.fan_user_rank;
      AppCompatImageView fanUserRank = CommonUtils.findViewByIdRecursive(rootView, id);
      if (fanUserRank == null) {
        break missingId;
      }

      id = R.id.fan_user_rank_num;
      AppCompatTextView fanUserRankNum = CommonUtils.findViewByIdRecursive(rootView, id);
      if (fanUserRankNum == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has succeeded.
      return new FanRankItemBinding((ConstraintLayout) rootView, fanUserAvatar, fanUserHead,
          fanUserLevel, fanUserName, fanUserRank, fanUserRankNum);
    }
    // e.g. a row missing fan_user_rank_num throws "Missing required view with ID:
    // com.fentalix.app:id/fan_user_rank_num".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
