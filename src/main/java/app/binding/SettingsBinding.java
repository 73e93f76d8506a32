/*
 * Binds a settings screen rooted in a CoordinatorLayout. bind looks up nineteen ids in a fixed
 * order. It keeps sixteen of the found views plus the root, which it stores twice, and leaves the
 * rest as presence checks. The first lookup that returns null ends binding with a
 * NullPointerException naming that id. Callers get the row containers, the text views showing the
 * ad id, cache size and notification state, an update progress bar, a logout view, the toolbar and
 * two divider views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

public final class SettingsBinding implements ViewBinding {

  public final CoordinatorLayout rootView;

  public final FrameLayout aboutPrivacy;

  public final FrameLayout aboutTerms;

  public final FrameLayout accountSettings;

  public final TextView adId;

  public final TextView cacheSize;

  public final FrameLayout checkUpdate;

  public final ProgressBar checkUpdateProgress;

  public final FrameLayout clearCache;

  /**
   * Typed as plain View, so whatever view class the layout puts under this id is accepted without
   * a cast.
   */
  public final View notifyDivider;

  public final TextView notifyTurn;

  public final ConstraintLayout notifyView;

  public final TextView logout;

  /**
   * Holds the same CoordinatorLayout instance as rootView, because bind passes the cast root for
   * both parameters.
   */
  public final CoordinatorLayout rootAlias;

  public final TextView settingsBottomText;

  public final Toolbar toolbar;

  /**
   * Like notifyDivider, this is kept as a plain View, so any view class under top_divider is
   * accepted.
   */
  public final View topDivider;

  /**
   * Parameter order differs from field order, for example rootAlias comes right after adId. Direct
   * construction must follow this list.
   */
  public SettingsBinding(CoordinatorLayout rootView,
      FrameLayout aboutPrivacy, FrameLayout aboutTerms,
      FrameLayout accountSettings, TextView adId,
      CoordinatorLayout rootAlias, View notifyDivider,
      TextView notifyTurn, ConstraintLayout notifyView,
      TextView settingsBottomText, TextView cacheSize,
      FrameLayout checkUpdate, ProgressBar checkUpdateProgress,
      FrameLayout clearCache, TextView logout, Toolbar toolbar,
      View topDivider) {
    this.rootView = rootView;
    this.aboutPrivacy = aboutPrivacy;
    this.aboutTerms = aboutTerms;
    this.accountSettings = accountSettings;
    this.adId = adId;
    this.rootAlias = rootAlias;
    this.notifyDivider = notifyDivider;
    this.notifyTurn = notifyTurn;
    this.notifyView = notifyView;
    this.settingsBottomText = settingsBottomText;
    this.cacheSize = cacheSize;
    this.checkUpdate = checkUpdate;
    this.checkUpdateProgress = checkUpdateProgress;
    this.clearCache = clearCache;
    this.logout = logout;
    this.toolbar = toolbar;
    this.topDivider = topDivider;
  }

  @Override
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  public static SettingsBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out with id naming that view. A full run returns from inside the
    // block, so the code after it only builds the error.
    missingId: {
      id = R.id.about_privacy;
      FrameLayout aboutPrivacy = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.about_privacy);
      if (aboutPrivacy == null) {
        break missingId;
      }

      id = R.id.about_terms;
      FrameLayout aboutTerms = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.about_terms);
      if (aboutTerms == null) {
        break missingId;
      }

      id = R.id.account_settings;
      FrameLayout accountSettings = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.account_settings);
      if (accountSettings == null) {
        break missingId;
      }

      id = R.id.ad_id;
      TextView adId = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.ad_id);
      if (adId == null) {
        break missingId;
      }

      // The root is cast after the first four lookups. A root that is not a CoordinatorLayout
      // throws ClassCastException only once about_privacy through ad_id have been found, and
      // before notify_divider is checked.
      CoordinatorLayout rootAlias = (CoordinatorLayout) rootView;

      id = R.id.notify_divider;
      // No cast is applied, so only a null result can fail this step.
      View notifyDivider = CommonUtils.findViewByIdRecursive(rootView, R.id.notify_divider);
      if (notifyDivider == null) {
        break missingId;
      }

      // The notification arrow and title must exist for bind to succeed, but the binding keeps no
      // field for either.
      id = R.id.setting_notify_right;
      ImageView settingNotifyRight = (ImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.setting_notify_right);
      if (settingNotifyRight == null) {
        break missingId;
      }

      id = R.id.setting_notify_title;
      TextView settingNotifyTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.setting_notify_title);
      if (settingNotifyTitle == null) {
        break missingId;
      }

      id = R.id.setting_notify_turn;
      TextView notifyTurn = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.setting_notify_turn);
      if (notifyTurn == null) {
        break missingId;
      }

      id = R.id.setting_notify_view;
      ConstraintLayout notifyView = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.setting_notify_view);
      if (notifyView == null) {
        break missingId;
      }

      id = R.id.settings_bottomtext;
      TextView settingsBottomText = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.settings_bottomtext);
      if (settingsBottomText == null) {
        break missingId;
      }

      id = R.id.settings_cache_size;
      TextView cacheSize = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.settings_cache_size);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.settings_check_update;
      FrameLayout checkUpdate = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.settings_check_update);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.settings_check_update_progress;
      // The cast trusts the layout. A view that is not a ProgressBar under this id throws
      // ClassCastException instead of reporting a missing view.
      ProgressBar checkUpdateProgress = (ProgressBar) CommonUtils.findViewByIdRecursive(rootView, R.id.settings_check_update_progress);
      if (checkUpdateProgress == null) {
        break missingId;
      }

      id = R.id.settings_clear_cache;
      FrameLayout clearCache = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.settings_clear_cache);
      if (clearCache == null) {
        break missingId;
      }

      // settings_content_view is required in the same way: its presence is checked and the
      // reference is then dropped.
      id = R.id.settings_content_view;
      LinearLayout settingsContentView = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.settings_content_view);
      if (settingsContentView == null) {
        break missingId;
      }

      id = R.id.settings_loginout;
      TextView logout = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.settings_loginout);
      if (logout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = CommonUtils.findViewByIdRecursive(rootView, R.id.top_divider);
      if (topDivider == null) {
        break missingId;
      }

      // topPanel is the last requirement. With both toolbar and topPanel missing, the message
      // names toolbar, because that check runs first.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // rootAlias fills both the rootView and rootAlias parameters, so getRoot and the rootAlias
      // field return the same object.
      return new SettingsBinding(rootAlias, aboutPrivacy, aboutTerms,
          accountSettings, adId, rootAlias, notifyDivider, notifyTurn, notifyView, settingsBottomText, cacheSize,
          checkUpdate, checkUpdateProgress, clearCache, logout, toolbar, topDivider);
    }
    // id still holds the last assigned lookup, the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
