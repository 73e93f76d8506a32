/*
 * Binds the item_google_play_header_new layout, a ConstraintLayout holding one ShapeableImageView
 * banner. The inflate overloads build the layout and call bind, which needs
 * payment_act_operation_banner and throws if it is missing.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class PaymentActBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView banner;

  public PaymentActBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentActBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentActBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_google_play_header_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentActBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment_act_operation_banner;
      ShapeableImageView banner = CommonUtils.findViewByIdRecursive(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new PaymentActBannerBinding((ConstraintLayout) rootView, banner);
    }
    // Only one id is looked up, so a failure always names payment_act_operation_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
