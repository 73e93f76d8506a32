/*
 * Inflates or binds a ConstraintLayout title row with a LimitChronometer, a hint text, a container
 * and a name text. inflate builds the view from store_item_title3 and passes it to bind. bind
 * checks five child IDs in order and throws, naming the first one not found. The root view is
 * stored twice, as rootView and as container.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import com.fentalix.app.widgets.LimitChronometer;

public final class StoreItemTitleBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LimitChronometer discountChronometer;

  @NonNull
  public final TextView titleHint;

  @NonNull
  public final LinearLayoutCompat titleMore;

  @NonNull
  public final TextView titleName;

  public StoreItemTitleBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LimitChronometer discountChronometer,
      @NonNull TextView titleHint, @NonNull LinearLayoutCompat titleMore,
      @NonNull TextView titleName) {
    this.rootView = rootView;
    this.container = container;
    this.discountChronometer = discountChronometer;
    this.titleHint = titleHint;
    this.titleMore = titleMore;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left detached.
   */
  @NonNull
  public static StoreItemTitleBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreItemTitleBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards; parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.store_item_title3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemTitleBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if every ID is present.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // This chronometer must be present, yet only the discount chronometer is kept.
      id = R.id.store_item_title_chronometer;
      LimitChronometer chronometer = CommonUtils.findViewByIdRecursive(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.store_item_title_discount_chronometer;
      LimitChronometer discountChronometer = CommonUtils.findViewByIdRecursive(rootView, id);
      if (discountChronometer == null) {
        break missingId;
      }

      id = R.id.store_item_title_hint;
      TextView titleHint = CommonUtils.findViewByIdRecursive(rootView, id);
      if (titleHint == null) {
        break missingId;
      }

      id = R.id.store_item_title_more;
      LinearLayoutCompat titleMore = CommonUtils.findViewByIdRecursive(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      id = R.id.store_item_title_name;
      TextView titleName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      return new StoreItemTitleBinding3((ConstraintLayout) rootView, container,
          discountChronometer, titleHint, titleMore, titleName);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
