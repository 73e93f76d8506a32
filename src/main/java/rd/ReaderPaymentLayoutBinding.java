/*
 * Gives typed access to the views of reader_payment_layout, with the balance header exposed as a
 * nested ReaderPaymentBalanceHeaderBinding. inflate produces the root and passes it to bind. bind
 * looks up each child by id in a fixed order, binds the header as soon as its root is found, and
 * constructs the binding only when all nine children are present. Any absent view ends in a
 * NullPointerException naming it, and no field changes after construction.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.framework.common.ui.reader_group.widgets.TailorView;
import app.util3.CommonUtils;
import com.fentalix.app.R;
import group.deny.app.widgets.StatusLayout;

/**
 * Binds the reader payment page: balance header, product list, auto-unlock option and pay button.
 */
public final class ReaderPaymentLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView paymentAutoUnlock;

  /**
   * Not a view but the header's own binding; its getRoot is the view with id
   * payment_balance_header_view.
   */
  @NonNull
  public final ReaderPaymentBalanceHeaderBinding paymentBalanceHeaderView;

  @NonNull
  public final TextView paymentConfirm;

  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final RecyclerView paymentList;

  /**
   * The bottom, middle and top shadows are each looked up separately, and bind fails if any of the
   * three is missing.
   */
  @NonNull
  public final TailorView paymentShadowBottom;

  @NonNull
  public final TailorView paymentShadowMiddle;

  @NonNull
  public final TailorView paymentShadowTop;

  @NonNull
  public final StatusLayout paymentStatusLayout;

  private ReaderPaymentLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView paymentAutoUnlock, @NonNull ReaderPaymentBalanceHeaderBinding paymentBalanceHeaderView, @NonNull TextView paymentConfirm, @NonNull LinearLayout paymentContainer, @NonNull RecyclerView paymentList, @NonNull TailorView paymentShadowBottom, @NonNull TailorView paymentShadowMiddle, @NonNull TailorView paymentShadowTop, @NonNull StatusLayout paymentStatusLayout) {
    this.rootView = rootView;
    this.paymentAutoUnlock = paymentAutoUnlock;
    this.paymentBalanceHeaderView = paymentBalanceHeaderView;
    this.paymentConfirm = paymentConfirm;
    this.paymentContainer = paymentContainer;
    this.paymentList = paymentList;
    this.paymentShadowBottom = paymentShadowBottom;
    this.paymentShadowMiddle = paymentShadowMiddle;
    this.paymentShadowTop = paymentShadowTop;
    this.paymentStatusLayout = paymentStatusLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's FrameLayout root rather than parent;
    // bind casts that root.
    View root = inflater.inflate(R.layout.reader_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static ReaderPaymentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment_auto_unlock;
      TextView paymentAutoUnlock = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentAutoUnlock == null) {
        break missingId;
      }

      id = R.id.payment_balance_header_view;
      // Fetched as a plain View because only its presence is checked here. The header's own bind
      // does the LinearLayout cast.
      View paymentBalanceHeaderViewRoot = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentBalanceHeaderViewRoot == null) {
        break missingId;
      }
      // The header is bound before the later lookups, so a header missing one of its own children
      // throws from the header's bind, naming that child. This happens even when payment_confirm
      // or later views are absent too.
      ReaderPaymentBalanceHeaderBinding paymentBalanceHeaderView = ReaderPaymentBalanceHeaderBinding.bind(paymentBalanceHeaderViewRoot);

      id = R.id.payment_confirm;
      TextView paymentConfirm = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentConfirm == null) {
        break missingId;
      }

      id = R.id.payment_container;
      LinearLayout paymentContainer = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.payment_list;
      RecyclerView paymentList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.payment_shadow_bottom;
      TailorView paymentShadowBottom = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentShadowBottom == null) {
        break missingId;
      }

      id = R.id.payment_shadow_middle;
      TailorView paymentShadowMiddle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentShadowMiddle == null) {
        break missingId;
      }

      id = R.id.payment_shadow_top;
      TailorView paymentShadowTop = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentShadowTop == null) {
        break missingId;
      }

      id = R.id.payment_status_layout;
      StatusLayout paymentStatusLayout = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentStatusLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups have succeeded; rootView must also be a FrameLayout
      // for the cast.
      return new ReaderPaymentLayoutBinding((FrameLayout) rootView, paymentAutoUnlock, paymentBalanceHeaderView, paymentConfirm, paymentContainer, paymentList, paymentShadowBottom, paymentShadowMiddle, paymentShadowTop, paymentStatusLayout);
    }
    // id still holds the id of the first lookup that failed, so the message names exactly that
    // view and no later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
