/*
 * Binds a filter panel. bind checks seven ids in order, keeps four of the found views plus the
 * root, and throws a NullPointerException naming the first id whose lookup returns null. Callers
 * get the filter group, the sort and status FlowLayouts and the submit button.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;

import elritix.io.component.widget.FlowLayout;

public final class FilterBinding2 implements ViewBinding {

  public final FrameLayout rootView;

  public final LinearLayoutCompat filterGroup;

  public final FlowLayout sortFlow;

  public final FlowLayout statusFlow;

  public final AppCompatTextView submitButton;

  public FilterBinding2(FrameLayout rootView,
      LinearLayoutCompat filterGroup, FlowLayout sortFlow,
      FlowLayout statusFlow, AppCompatTextView submitButton) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.sortFlow = sortFlow;
    this.statusFlow = statusFlow;
    this.submitButton = submitButton;
  }

  @Override
  public final FrameLayout getRoot() {
    return rootView;
  }

  public static FilterBinding2 bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks here with id naming that view, so only the first missing id in source
    // order is reported. When all views are found, the method returns from inside the block.
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView, R.id.filter_group);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.filter_sort;
      FlowLayout sortFlow = (FlowLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.filter_sort);
      if (sortFlow == null) {
        break missingId;
      }

      // Both title views and search_filter must exist for bind to succeed even though no field
      // stores them.
      id = R.id.filter_sort_title;
      TextView sortTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.filter_sort_title);
      if (sortTitle == null) {
        break missingId;
      }

      id = R.id.filter_status;
      FlowLayout statusFlow = (FlowLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.filter_status);
      if (statusFlow == null) {
        break missingId;
      }

      id = R.id.filter_status_title;
      TextView statusTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.filter_status_title);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.filter_submit;
      // Each cast assumes the layout declares that class for the id. A view of another type under
      // the same id throws ClassCastException rather than the missing-view error.
      AppCompatTextView submitButton = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.filter_submit);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.search_filter);
      if (searchTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven checks pass, so a root that is not a FrameLayout
      // fails here with ClassCastException.
      return new FilterBinding2((FrameLayout) rootView, filterGroup, sortFlow, statusFlow,
          submitButton);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
