/*
 * Binds a ConstraintLayout splash layout with an image, a logo image and text, a nested container,
 * a countdown row with its number text, and a logo text. bind looks up eight IDs in order and
 * keeps seven views plus the root. It throws a NullPointerException naming the first ID not found.
 * Nothing is computed: instances only hold final references.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;
import com.fentalix.app.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView splashActive;

  @NonNull
  public final AppCompatImageView splashActiveLogoIv;

  @NonNull
  public final AppCompatTextView splashActiveLogoTv;

  @NonNull
  public final ConstraintLayout splashActiveView;

  @NonNull
  public final LinearLayoutCompat splashCountdown;

  @NonNull
  public final AppCompatTextView splashCountdownNum;

  @NonNull
  public final TextView splashLogoTv;

  /**
   * The parameter order matches the field order; each argument arrives non-null when the instance
   * is built by bind.
   */
  public SplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView splashActive, @NonNull AppCompatImageView splashActiveLogoIv,
      @NonNull AppCompatTextView splashActiveLogoTv, @NonNull ConstraintLayout splashActiveView,
      @NonNull LinearLayoutCompat splashCountdown, @NonNull AppCompatTextView splashCountdownNum,
      @NonNull TextView splashLogoTv) {
    this.rootView = rootView;
    this.splashActive = splashActive;
    this.splashActiveLogoIv = splashActiveLogoIv;
    this.splashActiveLogoTv = splashActiveLogoTv;
    this.splashActiveView = splashActiveView;
    this.splashCountdown = splashCountdown;
    this.splashCountdownNum = splashCountdownNum;
    this.splashLogoTv = splashLogoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id first so that a failure reports the right name. For example, if
   * splash_countdown_num is missing, the six earlier checks pass and the message names
   * splash_countdown_num.
   */
  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.splash_active;
      AppCompatImageView splashActive = CommonUtils.findViewByIdRecursive(rootView, id);
      if (splashActive == null) {
        break missingId;
      }

      // This container must exist, but the binding keeps only the separately looked-up logo image
      // and text, not this view.
      id = R.id.splash_active_logo;
      LinearLayoutCompat splashActiveLogo = CommonUtils.findViewByIdRecursive(rootView, id);
      if (splashActiveLogo == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_iv;
      AppCompatImageView splashActiveLogoIv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (splashActiveLogoIv == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_tv;
      AppCompatTextView splashActiveLogoTv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (splashActiveLogoTv == null) {
        break missingId;
      }

      id = R.id.splash_active_view;
      ConstraintLayout splashActiveView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (splashActiveView == null) {
        break missingId;
      }

      id = R.id.splash_countdown;
      LinearLayoutCompat splashCountdown = CommonUtils.findViewByIdRecursive(rootView, id);
      if (splashCountdown == null) {
        break missingId;
      }

      id = R.id.splash_countdown_num;
      AppCompatTextView splashCountdownNum = CommonUtils.findViewByIdRecursive(rootView, id);
      if (splashCountdownNum == null) {
        break missingId;
      }

      id = R.id.splash_logo_tv;
      TextView splashLogoTv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (splashLogoTv == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; otherwise it throws ClassCastException
      // after every check has passed.
      return new SplashBinding((ConstraintLayout) rootView, splashActive, splashActiveLogoIv,
          splashActiveLogoTv, splashActiveView, splashCountdown, splashCountdownNum, splashLogoTv);
    }
    // Reached only by a break; getResourceName turns the failing id into a readable entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
