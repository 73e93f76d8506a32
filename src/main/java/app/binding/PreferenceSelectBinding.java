/*
 * Binds the reading-preference screen, a CoordinatorLayout holding boy, girl, confirm and tips
 * text views and a Toolbar. bind looks up eight IDs in order and throws a NullPointerException
 * naming the first that is absent. On success it passes five of the views and the cast root to the
 * constructor, and getRoot returns that root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

public final class PreferenceSelectBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Filled from fragment_preference_boy; likewise confirm, girl and tips come from the matching
   * fragment_preference_ IDs, so the short field names do not match the IDs.
   */
  @NonNull
  public final AppCompatTextView boy;

  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final AppCompatTextView girl;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final Toolbar toolbar;

  public PreferenceSelectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView boy, @NonNull AppCompatTextView confirm,
      @NonNull AppCompatTextView girl, @NonNull AppCompatTextView tips,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.boy = boy;
    this.confirm = confirm;
    this.girl = girl;
    this.tips = tips;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSelectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fragment_preference_boy;
      AppCompatTextView fragmentPreferenceBoy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreferenceBoy == null) {
        break missingId;
      }

      id = R.id.fragment_preference_confirm;
      AppCompatTextView fragmentPreferenceConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreferenceConfirm == null) {
        break missingId;
      }

      id = R.id.fragment_preference_girl;
      AppCompatTextView fragmentPreferenceGirl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreferenceGirl == null) {
        break missingId;
      }

      // fragment_preference_text1, fragment_preference_text2 and top_panel must exist or bind
      // throws, though none is passed on.
      id = R.id.fragment_preference_text1;
      AppCompatTextView fragmentPreferenceText1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreferenceText1 == null) {
        break missingId;
      }

      id = R.id.fragment_preference_text2;
      AppCompatTextView fragmentPreferenceText2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreferenceText2 == null) {
        break missingId;
      }

      id = R.id.fragment_preference_tips;
      AppCompatTextView fragmentPreferenceTips = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreferenceTips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Snake-case top_panel, whereas CommentListBinding and UserFeedBinding require topPanel; the
      // two IDs are not interchangeable.
      id = R.id.top_panel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The constructor's argument order puts confirm between boy and girl, matching its field
      // order.
      return new PreferenceSelectBinding((CoordinatorLayout) rootView, fragmentPreferenceBoy,
          fragmentPreferenceConfirm, fragmentPreferenceGirl, fragmentPreferenceTips, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
