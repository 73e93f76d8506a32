/*
 * Gathers the views of a tabbed main screen with a search bar, message and reward animations, and
 * a pager, all under a LinearLayoutCompat root. bind looks each view up by ID, and several field
 * names differ from the ID they come from, so the mapping is fixed by the argument order in the
 * final constructor call. Any absent ID ends bind with a NullPointerException that names that ID.
 * The binding never changes after construction.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MainTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Taken from R.id.bg_search and typed as a plain View, so callers get only View methods unless
   * they cast.
   */
  @NonNull
  public final View searchBackground;

  @NonNull
  public final LottieAnimationView messageAnim;

  @NonNull
  public final AppCompatTextView messageRedDot;

  @NonNull
  public final LottieAnimationView rewardAnim;

  /**
   * Filled from img_main_search; the separate search_image view is only checked in bind, not
   * stored.
   */
  @NonNull
  public final AppCompatImageView mainSearchImage;

  @NonNull
  public final ViewPager2 typePager;

  @NonNull
  public final MagicIndicator typeTab;

  /**
   * Filled from the view with ID topPanel.
   */
  @NonNull
  public final AppBarLayout appBar;

  public MainTypeBinding(@NonNull LinearLayoutCompat rootView, @NonNull View searchBackground,
      @NonNull LottieAnimationView messageAnim, @NonNull AppCompatTextView messageRedDot,
      @NonNull LottieAnimationView rewardAnim, @NonNull AppCompatImageView mainSearchImage,
      @NonNull ViewPager2 typePager, @NonNull MagicIndicator typeTab,
      @NonNull AppBarLayout appBar) {
    this.rootView = rootView;
    this.searchBackground = searchBackground;
    this.messageAnim = messageAnim;
    this.messageRedDot = messageRedDot;
    this.rewardAnim = rewardAnim;
    this.mainSearchImage = mainSearchImage;
    this.typePager = typePager;
    this.typeTab = typeTab;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public final LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTypeBinding bind(@NonNull View rootView) {
    // Kept in step with each lookup, so that a break leaves the failing ID here for the message.
    int id;
    missingId: {
      id = R.id.bg_search;
      View bgSearch = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bgSearch == null) {
        break missingId;
      }

      // Cast right after the first lookup, so a root that is not a LinearLayoutCompat throws
      // ClassCastException before any of the later IDs are checked.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      id = R.id.img_main_message;
      LottieAnimationView imgMainMessage = (LottieAnimationView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (imgMainMessage == null) {
        break missingId;
      }

      id = R.id.img_main_message_red_dot;
      AppCompatTextView imgMainMsgRedDot = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (imgMainMsgRedDot == null) {
        break missingId;
      }

      id = R.id.img_main_reward;
      LottieAnimationView imgMainReward = (LottieAnimationView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (imgMainReward == null) {
        break missingId;
      }

      id = R.id.img_main_search;
      AppCompatImageView imgMainSearch = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (imgMainSearch == null) {
        break missingId;
      }

      id = R.id.main_type_pager;
      ViewPager2 typePager = (ViewPager2) CommonUtils.findViewByIdRecursive(rootView, id);
      if (typePager == null) {
        break missingId;
      }

      id = R.id.main_type_tab;
      MagicIndicator typeTab = (MagicIndicator) CommonUtils.findViewByIdRecursive(rootView, id);
      if (typeTab == null) {
        break missingId;
      }

      // search_image must be present for bind to succeed, but it has no field in this binding.
      id = R.id.search_image;
      AppCompatImageView searchImage = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The positions map IDs to fields: img_main_message goes to messageAnim,
      // img_main_message_red_dot to messageRedDot, img_main_reward to rewardAnim and topPanel to
      // appBar.
      return new MainTypeBinding(rootLayout, bgSearch, imgMainMessage, imgMainMsgRedDot, imgMainReward, imgMainSearch, typePager, typeTab, topPanel);
    }
    // Example: with main_type_tab absent, the break leaves id at R.id.main_type_tab, and the
    // message ends with that ID's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
