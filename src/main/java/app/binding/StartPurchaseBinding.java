package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalix.app.R;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

/**
 * A binding with a single child view kept beside the root.
 */
public final class StartPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView startPurchase;

  public StartPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView startPurchase) {
    this.rootView = rootView;
    this.startPurchase = startPurchase;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Needs a ConstraintLayout root that holds start_purchase. If the view is absent it throws with
   * that id's name; a wrong type throws ClassCastException.
   */
  @NonNull
  public static StartPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start_purchase;
      AppCompatTextView startPurchase = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (startPurchase == null) {
        break missingId;
      }

      return new StartPurchaseBinding((ConstraintLayout) rootView, startPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
