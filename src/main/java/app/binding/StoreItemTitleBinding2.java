/*
 * Binds a store section title, requiring a single TextView under store_item_title_name and
 * throwing a NullPointerException naming that id when the lookup returns null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;

public final class StoreItemTitleBinding2 implements ViewBinding {

  public final ConstraintLayout rootView;

  public final TextView titleName;

  public StoreItemTitleBinding2(ConstraintLayout rootView,
      TextView titleName) {
    this.rootView = rootView;
    this.titleName = titleName;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static StoreItemTitleBinding2 bind(View rootView) {
    // With only one required view there is no labeled block, and id exists only to build the error
    // message.
    int id = R.id.store_item_title_name;
    TextView titleName = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.store_item_title_name);
    if (titleName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast after the lookup succeeds, so a root that is not a ConstraintLayout throws
    // ClassCastException here.
    return new StoreItemTitleBinding2((ConstraintLayout) rootView, titleName);
  }
}
