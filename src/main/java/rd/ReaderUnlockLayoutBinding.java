/*
 * Gives typed access to the views of reader_unlock_layout, with the balance header exposed as a
 * nested ReaderPaymentBalanceHeaderBinding. inflate produces the root and passes it to bind. bind
 * checks eight children in a fixed order and constructs the binding only when every one is found.
 * The first absent view ends the lookups with a NullPointerException naming it. Fields are final
 * and set once.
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
 * Binds the reader bulk-unlock page: balance header, chapter list, auto-unlock option and confirm button.
 */
public final class ReaderUnlockLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView autoUnlock;

  /**
   * This is the same header type the payment page uses, found under the same id
   * payment_balance_header_view, so both layouts must give their header that id.
   */
  @NonNull
  public final ReaderPaymentBalanceHeaderBinding paymentBalanceHeaderView;

  @NonNull
  public final TextView unlockConfirm;

  @NonNull
  public final LinearLayout unlockContainer;

  @NonNull
  public final RecyclerView unlockList;

  @NonNull
  public final TailorView unlockShadowBottom;

  /**
   * Only top and bottom shadows exist here, while the payment page has a middle one as well.
   */
  @NonNull
  public final TailorView unlockShadowTop;

  @NonNull
  public final StatusLayout unlockStatusLayout;

  private ReaderUnlockLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView autoUnlock, @NonNull ReaderPaymentBalanceHeaderBinding paymentBalanceHeaderView, @NonNull TextView unlockConfirm, @NonNull LinearLayout unlockContainer, @NonNull RecyclerView unlockList, @NonNull TailorView unlockShadowBottom, @NonNull TailorView unlockShadowTop, @NonNull StatusLayout unlockStatusLayout) {
    this.rootView = rootView;
    this.autoUnlock = autoUnlock;
    this.paymentBalanceHeaderView = paymentBalanceHeaderView;
    this.unlockConfirm = unlockConfirm;
    this.unlockContainer = unlockContainer;
    this.unlockList = unlockList;
    this.unlockShadowBottom = unlockShadowBottom;
    this.unlockShadowTop = unlockShadowTop;
    this.unlockStatusLayout = unlockStatusLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderUnlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderUnlockLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the unlock layout's root itself; attaching to
    // parent follows only when asked.
    View root = inflater.inflate(R.layout.reader_unlock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static ReaderUnlockLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return below with id left on the view that was not found.
    missingId: {
      id = R.id.auto_unlock;
      TextView autoUnlock = CommonUtils.findViewByIdRecursive(rootView, id);
      if (autoUnlock == null) {
        break missingId;
      }

      id = R.id.payment_balance_header_view;
      // Only presence is checked here, since the header's bind casts this view to LinearLayout.
      View paymentBalanceHeaderViewRoot = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentBalanceHeaderViewRoot == null) {
        break missingId;
      }
      // A header missing one of its own children throws from inside the header's bind with that
      // child's name, before unlock_confirm and later ids are looked up.
      ReaderPaymentBalanceHeaderBinding paymentBalanceHeaderView = ReaderPaymentBalanceHeaderBinding.bind(paymentBalanceHeaderViewRoot);

      id = R.id.unlock_confirm;
      TextView unlockConfirm = CommonUtils.findViewByIdRecursive(rootView, id);
      if (unlockConfirm == null) {
        break missingId;
      }

      id = R.id.unlock_container;
      LinearLayout unlockContainer = CommonUtils.findViewByIdRecursive(rootView, id);
      if (unlockContainer == null) {
        break missingId;
      }

      id = R.id.unlock_list;
      RecyclerView unlockList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (unlockList == null) {
        break missingId;
      }

      id = R.id.unlock_shadow_bottom;
      TailorView unlockShadowBottom = CommonUtils.findViewByIdRecursive(rootView, id);
      if (unlockShadowBottom == null) {
        break missingId;
      }

      id = R.id.unlock_shadow_top;
      TailorView unlockShadowTop = CommonUtils.findViewByIdRecursive(rootView, id);
      if (unlockShadowTop == null) {
        break missingId;
      }

      id = R.id.unlock_status_layout;
      StatusLayout unlockStatusLayout = CommonUtils.findViewByIdRecursive(rootView, id);
      if (unlockStatusLayout == null) {
        break missingId;
      }

      // The root passed in must be a FrameLayout, or this cast throws a ClassCastException even
      // though every child was found.
      return new ReaderUnlockLayoutBinding((FrameLayout) rootView, autoUnlock, paymentBalanceHeaderView, unlockConfirm, unlockContainer, unlockList, unlockShadowBottom, unlockShadowTop, unlockStatusLayout);
    }
    // For example, if unlock_list is absent, id equals R.id.unlock_list and its full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
