/*
 * Wraps the inflated book cover header layout of a book detail screen and exposes its views as
 * final fields. Callers either use an inflate overload, which ends in bind, or pass an existing
 * view straight to bind. bind looks up each required id beneath the root. It then either builds
 * the binding or throws an exception naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalix.app.R;
import com.fentalix.app.ui.bookdetail.StarView;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

public final class BookDetailBinding2 implements ViewBinding {
  /**
   * This is the same view object that was passed to bind, cast to ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  public final ImageView bookDetailAgeClass;

  public final TextView bookDetailCategory;

  public final StarView bookDetailRating;

  public final TextView bookDetailTitle;

  public final View line1;

  public final View line2;

  public final TextView serialStatus;

  public final TextView serialStatus2;

  public BookDetailBinding2(ConstraintLayout rootView,
      ImageView bookDetailAgeClass, TextView bookDetailCategory,
      StarView bookDetailRating, TextView bookDetailTitle, View line1,
      View line2, TextView serialStatus, TextView serialStatus2) {
    this.rootView = rootView;
    this.bookDetailAgeClass = bookDetailAgeClass;
    this.bookDetailCategory = bookDetailCategory;
    this.bookDetailRating = bookDetailRating;
    this.bookDetailTitle = bookDetailTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.serialStatus = serialStatus;
    this.serialStatus2 = serialStatus2;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  public static BookDetailBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BookDetailBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below. With attachToParent true, the parent must not be null,
    // because parent.addView is called on it.
    View root = inflater.inflate(R.layout.book_detail_item_book_cover_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, since the constructor call casts it. A root of
   * another type fails with ClassCastException only after every lookup has passed.
   */
  public static BookDetailBinding2 bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the lookup that failed. Lookups run in order, so only the first
    // missing view is reported.
    missingId: {
      // The three author views must be present for bind to succeed, but none of them is kept in
      // the binding.
      id = R.id.book_author;
      LinearLayout bookAuthor = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_author_name;
      TextView bookAuthorName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookAuthorName == null) {
        break missingId;
      }

      id = R.id.book_author_right;
      ImageView bookAuthorRight = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookAuthorRight == null) {
        break missingId;
      }

      id = R.id.book_detail_age_class;
      ImageView bookDetailAgeClass = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailAgeClass == null) {
        break missingId;
      }

      id = R.id.book_detail_category;
      TextView bookDetailCategory = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailCategory == null) {
        break missingId;
      }

      id = R.id.book_detail_rating;
      StarView bookDetailRating = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailRating == null) {
        break missingId;
      }

      id = R.id.book_detail_title;
      TextView bookDetailTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailTitle == null) {
        break missingId;
      }

      // img_top_background is also required here without being stored in a field.
      id = R.id.img_top_background;
      ImageView imgTopBackground = CommonUtils.findViewByIdRecursive(rootView, id);
      if (imgTopBackground == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_serial_status;
      TextView serialStatus = CommonUtils.findViewByIdRecursive(rootView, id);
      if (serialStatus == null) {
        break missingId;
      }

      id = R.id.tv_serial_status2;
      TextView serialStatus2 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (serialStatus2 == null) {
        break missingId;
      }

      return new BookDetailBinding2((ConstraintLayout) rootView, bookDetailAgeClass,
          bookDetailCategory, bookDetailRating, bookDetailTitle, line1, line2, serialStatus,
          serialStatus2);
    }
    // Example: if only book_detail_rating is absent, the block breaks with id equal to
    // R.id.book_detail_rating. getResourceName then gives its full package:type/entry name, which
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
