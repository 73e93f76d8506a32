/*
 * Binds an already inflated ad-watch dialog view. bind requires five ids, including a Lottie
 * animation view and three text views, and stores the watch button and cancel text along with the
 * root. A missing id stops the lookups at that point and raises NullPointerException carrying that
 * id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class WatchAdDialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnWatchAd;

  @NonNull
  public final TextView tvCancel;

  public WatchAdDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView btnWatchAd,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.btnWatchAd = btnWatchAd;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchAdDialogBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the error.
    int id;
    // The order is btn_watch_ad, iv_listen, tv_cancel, tv_desc, tv_title; if both iv_listen and
    // tv_title are absent, iv_listen is reported because it is checked earlier.
    missingId: {
      id = R.id.btn_watch_ad;
      TextView btnWatchAd = CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      LottieAnimationView ivListen = CommonUtils.findViewByIdRecursive(rootView, id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups succeed.
      return new WatchAdDialogBinding2((ConstraintLayout) rootView, btnWatchAd, tvCancel);
    }
    // Names the first absent id, e.g. "Missing required view with ID:
    // com.fentalix.app:id/tv_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
