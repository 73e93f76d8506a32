/*
 * Wraps one purchase item layout under a ConstraintLayout root, exposing its start_purchase text
 * view. The inflate overloads inflate the layout and then call bind. bind fails with a
 * NullPointerException naming start_purchase if that view is absent.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalix.app.R;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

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
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent LayoutParams and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPurchaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates R.layout.item_fuel_bag_sku with attachToRoot false, so the root returned is the
    // layout's own root view.
    View root = inflater.inflate(R.layout.item_fuel_bag_sku, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start_purchase;
      AppCompatTextView startPurchase = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (startPurchase == null) {
        break missingId;
      }

      // The root is cast only after start_purchase is found, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new StartPurchaseBinding((ConstraintLayout) rootView, startPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
