/*
 * Collects the views of a CoordinatorLayout-rooted screen into one immutable holder. bind checks
 * each required ID in a fixed order, stops at the first absent one and throws with that ID's
 * resource name, and otherwise constructs the binding. Callers keep the returned object and reach
 * views through its public final fields, while getRoot returns the coordinator root itself. The
 * constructor does no checking of its own, so creating the binding directly skips the presence
 * checks that bind performs.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.fentalix.app.R;

import app.util3.CommonUtils;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

public final class BookDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView bookDetailAdd;

  @NonNull
  public final AppCompatImageView bookDetailDownload;

  @NonNull
  public final EpoxyRecyclerView bookDetailList;

  @NonNull
  public final StatusLayout bookDetailListStatus;

  @NonNull
  public final AppCompatTextView bookDetailRead;

  @NonNull
  public final ConstraintLayout bottomCard;

  @NonNull
  public final FrameLayout giftSuccessFrame;

  @NonNull
  public final AppCompatImageView giftSuccessImage;

  /**
   * Filled from the view with ID toolbar and cast to MaterialToolbar, so a plain Toolbar under
   * that ID would fail the cast in bind.
   */
  @NonNull
  public final MaterialToolbar titleToolbar;

  public BookDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView bookDetailAdd, @NonNull AppCompatImageView bookDetailDownload,
      @NonNull EpoxyRecyclerView bookDetailList, @NonNull StatusLayout bookDetailListStatus,
      @NonNull AppCompatTextView bookDetailRead, @NonNull ConstraintLayout bottomCard,
      @NonNull FrameLayout giftSuccessFrame, @NonNull AppCompatImageView giftSuccessImage,
      @NonNull MaterialToolbar titleToolbar) {
    this.rootView = rootView;
    this.bookDetailAdd = bookDetailAdd;
    this.bookDetailDownload = bookDetailDownload;
    this.bookDetailList = bookDetailList;
    this.bookDetailListStatus = bookDetailListStatus;
    this.bookDetailRead = bookDetailRead;
    this.bottomCard = bottomCard;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
    this.titleToolbar = titleToolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so the throw below can report which one failed.
    int id;
    missingId: {
      id = R.id.book_detail_add;
      AppCompatImageView bookDetailAdd = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailAdd == null) {
        break missingId;
      }

      id = R.id.book_detail_download;
      AppCompatImageView bookDetailDownload = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailDownload == null) {
        break missingId;
      }

      id = R.id.book_detail_list;
      EpoxyRecyclerView bookDetailList = (EpoxyRecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailList == null) {
        break missingId;
      }

      id = R.id.book_detail_list_status;
      StatusLayout bookDetailListStatus = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailListStatus == null) {
        break missingId;
      }

      id = R.id.book_detail_read;
      AppCompatTextView bookDetailRead = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailRead == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      ConstraintLayout bottomCard = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      // Cast once and reused for the constructor. A root of another type throws ClassCastException
      // here, before gift_success_frame and the later IDs are checked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.gift_success_frame;
      FrameLayout giftSuccessFrame = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (giftSuccessFrame == null) {
        break missingId;
      }

      id = R.id.gift_success_image;
      AppCompatImageView giftSuccessImage = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (giftSuccessImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar titleToolbar = (MaterialToolbar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      // topPanel has to be present but is not stored, so its absence makes bind throw even though
      // every field could have been filled.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the root is passed as the
      // already cast rootLayout.
      return new BookDetailBinding(rootLayout, bookDetailAdd, bookDetailDownload, bookDetailList,
          bookDetailListStatus, bookDetailRead, bottomCard, giftSuccessFrame, giftSuccessImage,
          titleToolbar);
    }
    // Example: if only gift_success_image is missing, the checks from book_detail_add through
    // gift_success_frame pass, the break leaves id at R.id.gift_success_image, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
