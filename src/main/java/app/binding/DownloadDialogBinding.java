/*
 * Ties a download dialog's inflated layout to typed view references: bind searches the given root
 * for each required view id in a fixed order, fails on the first id it cannot find, and otherwise
 * builds an instance whose public fields hold the views callers use. The constructor only stores
 * references and getRoot returns the CoordinatorLayout root, so all validation happens in bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.fentalix.app.R;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;
import group.deny.app.widgets.StatusLayout;

public final class DownloadDialogBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatCheckBox autoLoadSwitch;

  @NonNull
  public final AppCompatTextView autoLoadSwitchDesc;

  @NonNull
  public final MaterialButton chapterDownloadUnlock;

  @NonNull
  public final RecyclerView downloadListView;

  @NonNull
  public final AppCompatTextView downloadUnlockCoin;

  @NonNull
  public final AppCompatTextView downloadUnlockNum;

  @NonNull
  public final StatusLayout subPageState;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCoinValue;

  @NonNull
  public final AppCompatTextView tvGemsValue;

  @NonNull
  public final AppCompatTextView tvVoucherValue;

  /**
   * Assigns each argument to its like-named field with no checks of its own, so callers that skip
   * bind must pass non-null views themselves, as the annotations require.
   */
  public DownloadDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatCheckBox autoLoadSwitch, @NonNull AppCompatTextView autoLoadSwitchDesc,
      @NonNull MaterialButton chapterDownloadUnlock, @NonNull RecyclerView downloadListView,
      @NonNull AppCompatTextView downloadUnlockCoin, @NonNull AppCompatTextView downloadUnlockNum,
      @NonNull StatusLayout subPageState, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvCoinValue, @NonNull AppCompatTextView tvGemsValue,
      @NonNull AppCompatTextView tvVoucherValue) {
    this.rootView = rootView;
    this.autoLoadSwitch = autoLoadSwitch;
    this.autoLoadSwitchDesc = autoLoadSwitchDesc;
    this.chapterDownloadUnlock = chapterDownloadUnlock;
    this.downloadListView = downloadListView;
    this.downloadUnlockCoin = downloadUnlockCoin;
    this.downloadUnlockNum = downloadUnlockNum;
    this.subPageState = subPageState;
    this.toolbar = toolbar;
    this.tvCoinValue = tvCoinValue;
    this.tvGemsValue = tvGemsValue;
    this.tvVoucherValue = tvVoucherValue;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, which holds because bind casts the
   * root before it builds the instance.
   */
  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches from the root with CommonUtils.findViewByIdRecursive, so views may sit at
   * any depth; a null result jumps out of the labelled block while id still holds the id that
   * failed.
   */
  @NonNull
  public static DownloadDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the error path below; reaching the
    // end of the block means every lookup succeeded.
    missingId: {
      // appbar, cl_balance, iv_wallet_help and select_title must be present for bind to succeed,
      // but their references stay local and never reach the binding.
      id = R.id.appbar;
      AppBarLayout appbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.auto_load_switch;
      AppCompatCheckBox autoLoadSwitch = CommonUtils.findViewByIdRecursive(rootView, id);
      if (autoLoadSwitch == null) {
        break missingId;
      }

      id = R.id.auto_load_switch_desc;
      AppCompatTextView autoLoadSwitchDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (autoLoadSwitchDesc == null) {
        break missingId;
      }

      id = R.id.chapter_download_unlock;
      MaterialButton chapterDownloadUnlock = CommonUtils.findViewByIdRecursive(rootView, id);
      if (chapterDownloadUnlock == null) {
        break missingId;
      }

      id = R.id.cl_balance;
      ConstraintLayout clBalance = CommonUtils.findViewByIdRecursive(rootView, id);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.download_list_view;
      RecyclerView downloadListView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (downloadListView == null) {
        break missingId;
      }

      id = R.id.download_unlock_coin;
      AppCompatTextView downloadUnlockCoin = CommonUtils.findViewByIdRecursive(rootView, id);
      if (downloadUnlockCoin == null) {
        break missingId;
      }

      id = R.id.download_unlock_num;
      AppCompatTextView downloadUnlockNum = CommonUtils.findViewByIdRecursive(rootView, id);
      if (downloadUnlockNum == null) {
        break missingId;
      }

      // The cast runs only after the first eight lookups succeed; a root that is not a
      // CoordinatorLayout throws ClassCastException here instead of the missing-view error.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.iv_wallet_help;
      AppCompatTextView ivWalletHelp = CommonUtils.findViewByIdRecursive(rootView, id);
      if (ivWalletHelp == null) {
        break missingId;
      }

      id = R.id.select_title;
      AppCompatTextView selectTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      id = R.id.sub_page_state;
      StatusLayout subPageState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (subPageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      AppCompatTextView tvCoinValue = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tv_gems_value;
      AppCompatTextView tvGemsValue = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvGemsValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value;
      AppCompatTextView tvVoucherValue = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvVoucherValue == null) {
        break missingId;
      }

      // All twelve constructor arguments are non-null here, because every lookup above leaves the
      // block on null.
      return new DownloadDialogBinding(rootView_, autoLoadSwitch,
          autoLoadSwitchDesc, chapterDownloadUnlock, downloadListView, downloadUnlockCoin,
          downloadUnlockNum, subPageState, toolbar, tvCoinValue, tvGemsValue, tvVoucherValue);
    }
    // Turns the numeric id of the first view not found into its resource name in package:id/name
    // form; for example, a layout lacking tv_gems_value fails here after the thirteen earlier
    // lookups have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
