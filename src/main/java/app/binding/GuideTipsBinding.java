/*
 * Binds a guide tip overlay, keeping the center circle, its holder and the tip text. bind needs
 * five ids to resolve in order and throws, naming the first one absent. The finger image and the
 * text container are checked but dropped.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

@SuppressWarnings("unused")
public final class GuideTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class at center_circle without a cast.
   */
  @NonNull
  public final View centerCircle;

  @NonNull
  public final View centerCircleHolder;

  @NonNull
  public final AppCompatTextView textTips;

  public GuideTipsBinding(@NonNull ConstraintLayout rootView, @NonNull View centerCircle,
      @NonNull View centerCircleHolder, @NonNull AppCompatTextView textTips) {
    this.rootView = rootView;
    this.centerCircle = centerCircle;
    this.centerCircleHolder = centerCircleHolder;
    this.textTips = textTips;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center_circle;
      // These two lookups have no cast, unlike the rest. The others are cast to their widget types
      // and throw ClassCastException on a mismatched class.
      View centerCircle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (centerCircle == null) {
        break missingId;
      }

      id = R.id.center_circle_holder;
      View centerCircleHolder = CommonUtils.findViewByIdRecursive(rootView, id);
      if (centerCircleHolder == null) {
        break missingId;
      }

      // Required for bind to succeed but not kept; the same holds for text_tips_container below.
      id = R.id.finger;
      AppCompatImageView finger = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (finger == null) {
        break missingId;
      }

      id = R.id.text_tips;
      AppCompatTextView textTips = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.text_tips_container;
      LinearLayoutCompat textTipsContainer = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView, id);
      if (textTipsContainer == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens last, after all five views were found.
      return new GuideTipsBinding((ConstraintLayout) rootView, centerCircle, centerCircleHolder, textTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
