/*
 * Binds a layout whose CoordinatorLayout root holds an EpoxyRecyclerView list, a StatusLayout for
 * that list, a frame with an image, a text view and a toolbar. bind looks up each view by ID in a
 * fixed order. It either returns an instance with the kept references or throws for the first view
 * not found; instances hold only final fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import app.util3.CommonUtils;
import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;

public final class BookEndBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EpoxyRecyclerView bookEndList;

  @NonNull
  public final StatusLayout bookEndListStatus;

  @NonNull
  public final FrameLayout giftSuccessFrame;

  @NonNull
  public final AppCompatImageView giftSuccessImage;

  @NonNull
  public final TextView readNow;

  @NonNull
  public final Toolbar toolbar;

  public BookEndBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView bookEndList, @NonNull StatusLayout bookEndListStatus,
      @NonNull FrameLayout giftSuccessFrame, @NonNull AppCompatImageView giftSuccessImage,
      @NonNull TextView readNow, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bookEndList = bookEndList;
    this.bookEndListStatus = bookEndListStatus;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
    this.readNow = readNow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the seven IDs in order, and the first null result breaks to the throw below. So a
   * layout lacking both gift_success_frame and read_now reports gift_success_frame.
   */
  @NonNull
  public static BookEndBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_end_list;
      EpoxyRecyclerView bookEndList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookEndList == null) {
        break missingId;
      }

      id = R.id.book_end_list_status;
      StatusLayout bookEndListStatus = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookEndListStatus == null) {
        break missingId;
      }

      id = R.id.gift_success_frame;
      FrameLayout giftSuccessFrame = CommonUtils.findViewByIdRecursive(rootView, id);
      if (giftSuccessFrame == null) {
        break missingId;
      }

      id = R.id.gift_success_image;
      AppCompatImageView giftSuccessImage = CommonUtils.findViewByIdRecursive(rootView, id);
      if (giftSuccessImage == null) {
        break missingId;
      }

      id = R.id.read_now;
      TextView readNow = CommonUtils.findViewByIdRecursive(rootView, id);
      if (readNow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The app bar must be present for bind to succeed, though no field keeps it.
      id = R.id.topPanel;
      AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast fails with ClassCastException if
      // the layout's root is not a CoordinatorLayout.
      return new BookEndBinding((CoordinatorLayout) rootView, bookEndList, bookEndListStatus,
          giftSuccessFrame, giftSuccessImage, readNow, toolbar);
    }
    // id still holds the ID whose lookup failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
