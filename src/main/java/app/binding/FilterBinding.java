/*
 * Binds a filter panel rooted at a LinearLayout, with three flow layouts for sort, status and tag
 * choices, a group container and a submit text view. bind checks nine ids. The three title views
 * and search_filter must be present for the bind to succeed, yet only six views, root included,
 * end up in fields. The first null lookup leaves the labelled block with id still set to that
 * lookup's id. That id is then resolved to a resource name for the thrown message.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import elritix.io.component.widget.FlowLayout;

import app.util3.CommonUtils;

public final class FilterBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayoutCompat filterGroup;

  public final FlowLayout sortFlow;

  public final FlowLayout statusFlow;

  public final AppCompatTextView submitView;

  public final FlowLayout tagFlow;

  /**
   * Three parameters share the FlowLayout type (sort, status, tag), so the compiler does not check
   * their order.
   */
  public FilterBinding(LinearLayout rootView,
      LinearLayoutCompat filterGroup, FlowLayout sortFlow,
      FlowLayout statusFlow, AppCompatTextView submitView,
      FlowLayout tagFlow) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.sortFlow = sortFlow;
    this.statusFlow = statusFlow;
    this.submitView = submitView;
    this.tagFlow = tagFlow;
  }

  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }

  public static FilterBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.filter_sort;
      FlowLayout sortFlow = (FlowLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (sortFlow == null) {
        break missingId;
      }

      id = R.id.filter_sort_title;
      TextView filterSortTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (filterSortTitle == null) {
        break missingId;
      }

      id = R.id.filter_status;
      FlowLayout statusFlow = (FlowLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (statusFlow == null) {
        break missingId;
      }

      id = R.id.filter_status_title;
      TextView filterStatusTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (filterStatusTitle == null) {
        break missingId;
      }

      id = R.id.filter_submit;
      AppCompatTextView submitView = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (submitView == null) {
        break missingId;
      }

      id = R.id.filter_tag;
      FlowLayout tagFlow = (FlowLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.filter_tag_title;
      TextView filterTagTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (filterTagTitle == null) {
        break missingId;
      }

      // search_filter is the last required id. If only it is absent, all eight earlier lookups
      // have already run and the message names search_filter.
      id = R.id.search_filter;
      AppCompatTextView searchFilter = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type is reported as ClassCastException only
      // when every child exists.
      return new FilterBinding((LinearLayout) rootView, filterGroup, sortFlow, statusFlow,
          submitView, tagFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
