/*
 * Gives typed access to the views of a book card layout. bind looks up five ids in a fixed order
 * and stops at the first lookup that returns null, throwing with that id's resource name. Only
 * when all five are found does it build the binding, with the root cast to CardView. The
 * constructor does no checks of its own, so only bind guarantees that the fields are non-null.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class BookCardBinding implements ViewBinding {
  public final CardView rootView;

  public final AppCompatImageView bookCover;

  public final AppCompatTextView bookName;

  public final AppCompatTextView addLibraryButton;

  public final AppCompatTextView titleText;

  public BookCardBinding(CardView rootView, AppCompatImageView bookCover,
      AppCompatTextView bookName, AppCompatTextView addLibraryButton,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.addLibraryButton = addLibraryButton;
    this.titleText = titleText;
  }

  @Override
  public final CardView getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must itself be a CardView, or the final cast throws ClassCastException
   * even after every lookup has succeeded.
   */
  public static BookCardBinding bind(View rootView) {
    int id;
    // Each break leaves id holding the id that failed, and the code after the block turns it into
    // a readable name for the error message.
    missingId: {
      id = R.id.book_cover;
      AppCompatImageView bookCover = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      AppCompatTextView bookName = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.btn_add_library;
      AppCompatTextView btnAddLibrary = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnAddLibrary == null) {
        break missingId;
      }

      // The cardView id must exist but is only checked and never stored; the binding keeps the
      // root in its place.
      id = R.id.cardView;
      CardView cardView = (CardView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BookCardBinding((CardView) rootView, bookCover, bookName, btnAddLibrary, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
