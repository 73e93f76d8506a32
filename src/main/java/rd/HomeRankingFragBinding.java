/*
 * Inflates the ranking tab screen and binds an app bar, a title text, a tab indicator, a
 * ViewPager2 for the ranking pages and an action text button. The three-argument inflate is the
 * common path; it inflates detached, attaches if asked, and calls bind. bind looks up the five ids
 * in a fixed order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first id that was missing.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.util3.CommonUtils;
import com.fentalix.app.R;
import com.google.android.material.appbar.AppBarLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the ranking tab screen: app bar with its title, ranking tabs and pager, and its action button.
 */
public final class HomeRankingFragBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ViewPager2 rankingPager;

  @NonNull
  public final MagicIndicator rankingTab;

  @NonNull
  public final TextView rankingTitle;

  /**
   * Private, so instances come only from bind after all five lookups succeed.
   */
  private HomeRankingFragBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton, @NonNull AppBarLayout appBar, @NonNull ViewPager2 rankingPager, @NonNull MagicIndicator rankingTab, @NonNull TextView rankingTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appBar = appBar;
    this.rankingPager = rankingPager;
    this.rankingTab = rankingTab;
    this.rankingTitle = rankingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRankingFragBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRankingFragBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated detached and added afterward if asked, so bind gets the same
    // root either way; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.home_ranking_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static HomeRankingFragBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; a break leaves it on the missing view. With both ranking_tab
    // and ranking_title absent, only ranking_tab is reported.
    missingId: {
      id = R.id.action_button;
      TextView actionButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ranking_pager;
      ViewPager2 rankingPager = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankingPager == null) {
        break missingId;
      }

      id = R.id.ranking_tab;
      // The tab indicator comes from a third-party indicator library, not from the platform or
      // AndroidX.
      MagicIndicator rankingTab = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankingTab == null) {
        break missingId;
      }

      id = R.id.ranking_title;
      TextView rankingTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankingTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new HomeRankingFragBinding((LinearLayout) rootView, actionButton, appBar, rankingPager, rankingTab, rankingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
