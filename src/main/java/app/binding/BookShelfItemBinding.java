/*
 * Holds typed references to the views of one bookshelf entry: a ConstraintLayout root, five
 * IconTextView actions, a ShapeableImageView cover and four TextViews. The static bind method
 * searches the root's descendants by resource ID in a fixed order and throws at the first ID it
 * cannot find. Only when all ten are found does it pass them to the constructor. getRoot then
 * hands back the root to meet the AndroidX ViewBinding contract, and the final fields keep each
 * instance tied to the views it was bound with.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

import elritix.io.component.widget.IconTextView;

public final class BookShelfItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconTextView actionBookCatelog;

  @NonNull
  public final IconTextView actionBookDelete;

  @NonNull
  public final IconTextView actionBookDetail;

  @NonNull
  public final IconTextView actionBookMoveOut;

  @NonNull
  public final IconTextView actionBookMoveTo;

  @NonNull
  public final ShapeableImageView bookCover;

  @NonNull
  public final TextView bookLatestReading;

  @NonNull
  public final TextView bookSerialStatus;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView readNow;

  public BookShelfItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView actionBookCatelog, @NonNull IconTextView actionBookDelete,
      @NonNull IconTextView actionBookDetail, @NonNull IconTextView actionBookMoveOut,
      @NonNull IconTextView actionBookMoveTo, @NonNull ShapeableImageView bookCover,
      @NonNull TextView bookLatestReading, @NonNull TextView bookSerialStatus,
      @NonNull TextView bookTitle, @NonNull TextView readNow) {
    this.rootView = rootView;
    this.actionBookCatelog = actionBookCatelog;
    this.actionBookDelete = actionBookDelete;
    this.actionBookDetail = actionBookDetail;
    this.actionBookMoveOut = actionBookMoveOut;
    this.actionBookMoveTo = actionBookMoveTo;
    this.bookCover = bookCover;
    this.bookLatestReading = bookLatestReading;
    this.bookSerialStatus = bookSerialStatus;
    this.bookTitle = bookTitle;
    this.readNow = readNow;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is reassigned before every lookup so that, after a break, it still names the view that
    // was absent; e.g. if book_cover is missing, id holds R.id.book_cover and the five action
    // lookups before it have already succeeded.
    missingId: {
      id = R.id.action_book_catelog;
      // findChildViewById searches the root's children and their subtrees but not the root itself,
      // and yields null for a root that is not a ViewGroup; a view of the wrong class under this
      // ID throws ClassCastException here instead of reaching the error below.
      IconTextView actionBookCatelog = ViewBindings.findChildViewById(rootView, id);
      if (actionBookCatelog == null) {
        break missingId;
      }

      id = R.id.action_book_delete;
      IconTextView actionBookDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionBookDelete == null) {
        break missingId;
      }

      id = R.id.action_book_detail;
      IconTextView actionBookDetail = ViewBindings.findChildViewById(rootView, id);
      if (actionBookDetail == null) {
        break missingId;
      }

      id = R.id.action_book_move_out;
      IconTextView actionBookMoveOut = ViewBindings.findChildViewById(rootView, id);
      if (actionBookMoveOut == null) {
        break missingId;
      }

      id = R.id.action_book_move_to;
      IconTextView actionBookMoveTo = ViewBindings.findChildViewById(rootView, id);
      if (actionBookMoveTo == null) {
        break missingId;
      }

      id = R.id.book_cover;
      ShapeableImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_latest_reading;
      TextView bookLatestReading = ViewBindings.findChildViewById(rootView, id);
      if (bookLatestReading == null) {
        break missingId;
      }

      id = R.id.book_serial_status;
      TextView bookSerialStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookSerialStatus == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.read_now;
      TextView readNow = ViewBindings.findChildViewById(rootView, id);
      if (readNow == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout passes all checks and fails here.
      return new BookShelfItemBinding((ConstraintLayout) rootView, actionBookCatelog,
          actionBookDelete, actionBookDetail, actionBookMoveOut, actionBookMoveTo, bookCover,
          bookLatestReading, bookSerialStatus, bookTitle, readNow);
    }
    // getResourceName returns the package:type/entry form, so a missing read_now yields a message
    // ending in id/read_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
