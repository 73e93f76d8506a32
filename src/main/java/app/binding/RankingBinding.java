/*
 * Builds typed access to the ranking screen, either by inflating R.layout.ranking or by binding an
 * existing view tree rooted at a CoordinatorLayout. Both inflate overloads end in bind. bind looks
 * up eleven ids in a fixed order and stops at the first null, throwing a NullPointerException that
 * names that id's resource. Seven found views go into fields alongside the root; toolbar,
 * top_prize and the two wing images must exist but are not kept. Field names differ from their
 * ids: for example, pager comes from ranking_pager and appBar from topPanel.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.util3.CommonUtils;

public final class RankingBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final ImageView rankSearch;

  public final ViewPager2 pager;

  public final MagicIndicator tabIndicator;

  public final ConstraintLayout toolbarBackground;

  public final TextView title;

  public final AppBarLayout appBar;

  public final AppCompatTextView tabTitle;

  public RankingBinding(CoordinatorLayout rootView, ImageView rankSearch,
      ViewPager2 pager, MagicIndicator tabIndicator,
      ConstraintLayout toolbarBackground, TextView title,
      AppBarLayout appBar, AppCompatTextView tabTitle) {
    this.rootView = rootView;
    this.rankSearch = rankSearch;
    this.pager = pager;
    this.tabIndicator = tabIndicator;
    this.toolbarBackground = toolbarBackground;
    this.title = title;
    this.appBar = appBar;
    this.tabTitle = tabTitle;
  }

  @Override
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root stands alone.
   */
  public static RankingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false for attachment. When attachToParent is true, the root is
   * added with addView, so parent must be non-null in that case. Passing parent to the inflater
   * still lets it build layout params for the root.
   */
  public static RankingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a CoordinatorLayout root. That cast runs only after all eleven lookups succeed, so a
   * missing child is reported ahead of a wrong root type.
   */
  public static RankingBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rank_search;
      ImageView rankSearch = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankSearch == null) {
        break missingId;
      }

      id = R.id.ranking_pager;
      ViewPager2 pager = (ViewPager2) CommonUtils.findViewByIdRecursive(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.ranking_tab;
      MagicIndicator tabIndicator = (MagicIndicator) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // ranking_title and toolbar_title are distinct ids: ranking_title fills tabTitle, and the
      // title field is filled from toolbar_title.
      id = R.id.ranking_title;
      AppCompatTextView rankingTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankingTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_bg;
      ConstraintLayout toolbarIvBg = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbarIvBg == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.top_prize;
      AppCompatImageView topPrize = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPrize == null) {
        break missingId;
      }

      id = R.id.wing_left;
      AppCompatImageView wingLeft = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (wingLeft == null) {
        break missingId;
      }

      id = R.id.wing_right;
      AppCompatImageView wingRight = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (wingRight == null) {
        break missingId;
      }

      // topPanel fills appBar and toolbarIvBg fills toolbarBackground. rankSearch, pager and
      // tabIndicator keep their lookup order as the first three view arguments.
      return new RankingBinding((CoordinatorLayout) rootView, rankSearch, pager, tabIndicator,
          toolbarIvBg, title, topPanel, rankingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
