/*
 * Binds a feedback screen, exposing a content container, two action labels and the toolbar under a
 * CoordinatorLayout root. bind finds five ids in order and throws, naming the first one missing.
 * The app bar is required but not stored; the four others go to the constructor along with the
 * cast root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import app.util3.CommonUtils;

@SuppressWarnings("unused")
public final class FeedbackBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Found by id under the root, unlike ActivityCenterBinding, where the container is the root
   * itself.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView feedbackAction;

  @NonNull
  public final TextView feedbackActionMine;

  @NonNull
  public final Toolbar toolbar;

  public FeedbackBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView feedbackAction, @NonNull TextView feedbackActionMine,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.feedbackAction = feedbackAction;
    this.feedbackActionMine = feedbackActionMine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout without the app bar fails on it before any stored view is
      // looked up.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.feedback_action;
      TextView feedbackAction = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (feedbackAction == null) {
        break missingId;
      }

      id = R.id.feedback_action_mine;
      TextView feedbackActionMine = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (feedbackActionMine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments match the constructor order, and the two action labels are kept apart:
      // feedback_action, then feedback_action_mine.
      return new FeedbackBinding((CoordinatorLayout) rootView, container, feedbackAction, feedbackActionMine, toolbar);
    }
    // Only a break reaches here, with id left at the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
