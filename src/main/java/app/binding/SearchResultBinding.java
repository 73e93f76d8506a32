/*
 * Binds a search-result layout whose root is a LinearLayoutCompat. bind casts the root first, then
 * resolves four ids in order. It returns an instance holding those views, or throws a
 * NullPointerException naming the first id that is not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;

import app.util3.CommonUtils;

import androidx.viewbinding.ViewBinding;

public final class SearchResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat filterGroup;

  @NonNull
  public final AppCompatTextView searchFilter;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final StatusLayout searchResultStatus;

  public SearchResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat filterGroup, @NonNull AppCompatTextView searchFilter,
      @NonNull RecyclerView searchResultList, @NonNull StatusLayout searchResultStatus) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.searchFilter = searchFilter;
    this.searchResultList = searchResultList;
    this.searchResultStatus = searchResultStatus;
  }

  @Override
  @NonNull
  public final LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    // Casting before the lookups means a root of another type fails with ClassCastException even
    // when every child id is present.
    LinearLayoutCompat root = (LinearLayoutCompat) rootView;
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this fixed order. If search_filter and search_result_status were both
      // missing, the message would name search_filter.
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      RecyclerView searchResultList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.search_result_status;
      StatusLayout searchResultStatus = CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchResultStatus == null) {
        break missingId;
      }

      return new SearchResultBinding(root, filterGroup, searchFilter,
          searchResultList, searchResultStatus);
    }
    // This is reached only via a break, and the message ends with the resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
