/*
 * Gives typed access to a search page rooted at a NestedScrollView. The page has a recommendation
 * RecyclerView, history and hot flow layouts with their titles, a recommend title and a clear-all
 * image. The class can inflate R.layout.search2 itself or bind an existing tree. Either way, bind
 * casts the root, looks up seven ids in order and throws a NullPointerException naming the first
 * id that gives null. Every found view is stored, so the seven lookups map one to one onto fields.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import elritix.io.component.widget.FlowLayout;

import app.util3.CommonUtils;

public final class SearchBinding2 implements ViewBinding {
  public final NestedScrollView rootView;

  public final RecyclerView recommendList;

  public final AppCompatImageView clearAll;

  public final FlowLayout historyContainer;

  public final TextView historyTitle;

  public final FlowLayout hotContainer;

  public final TextView hotTitle;

  public final TextView recommendTitle;

  public SearchBinding2(NestedScrollView rootView, RecyclerView recommendList,
      AppCompatImageView clearAll, FlowLayout historyContainer,
      TextView historyTitle, FlowLayout hotContainer, TextView hotTitle,
      TextView recommendTitle) {
    this.rootView = rootView;
    this.recommendList = recommendList;
    this.clearAll = clearAll;
    this.historyContainer = historyContainer;
    this.historyTitle = historyTitle;
    this.hotContainer = hotContainer;
    this.hotTitle = hotTitle;
    this.recommendTitle = recommendTitle;
  }

  @Override
  public final NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and never attaches, so the caller must add the returned root to a hierarchy.
   */
  public static SearchBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is never delegated to the inflater. When attachToParent is true, the root is added
   * with addView, which needs a non-null parent. The parent still goes to the inflater so it can
   * supply layout params.
   */
  public static SearchBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.search2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBinding2 bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cast before the labelled block, so a wrong root type throws ClassCastException ahead of
      // any missing-view report.
      NestedScrollView rootNestedScrollView = (NestedScrollView) rootView;

      id = R.id.search_hint_recommend_list;
      RecyclerView searchHintRecommendList = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchHintRecommendList == null) {
        break missingId;
      }

      id = R.id.search_history_clear_all;
      AppCompatImageView searchHistoryClearAll = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchHistoryClearAll == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      FlowLayout searchHistoryContainer = (FlowLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.search_history_title;
      TextView searchHistoryTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.search_hot_container;
      FlowLayout searchHotContainer = (FlowLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchHotContainer == null) {
        break missingId;
      }

      id = R.id.search_hot_title;
      TextView searchHotTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchHotTitle == null) {
        break missingId;
      }

      id = R.id.search_recommend_title;
      TextView searchRecommendTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchRecommendTitle == null) {
        break missingId;
      }

      // Two FlowLayout and four TextView arguments sit close together. The order is history before
      // hot, with the recommend title last, matching the constructor.
      return new SearchBinding2(rootNestedScrollView, searchHintRecommendList, searchHistoryClearAll,
          searchHistoryContainer, searchHistoryTitle, searchHotContainer, searchHotTitle,
          searchRecommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
