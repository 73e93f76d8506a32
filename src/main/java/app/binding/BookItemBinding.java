/*
 * Wraps one inflated book-grid item layout in typed view fields so callers need not look the views
 * up again. Either inflate path inflates R.layout.item_book_detail_grid, adds the result to the
 * parent only when asked, and passes the root to bind. bind looks up each required id in a fixed
 * order inside a labeled block. It builds the binding when every id is found, and otherwise throws
 * naming the first id that was absent.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class BookItemBinding implements ViewBinding {
  /**
   * The layout root. bind casts the given view to ConstraintLayout, so a root of another type
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView bookAddText;

  @NonNull
  public final TextView bookItemCategory;

  @NonNull
  public final ImageView bookItemCover;

  @NonNull
  public final TextView bookItemName;

  @NonNull
  public final TextView bookItemStar;

  @NonNull
  public final AppCompatTextView totalPv;

  public BookItemBinding(@NonNull ConstraintLayout root, @NonNull TextView bookAddText,
      @NonNull TextView bookItemCategory, @NonNull ImageView bookItemCover,
      @NonNull TextView bookItemName, @NonNull TextView bookItemStar,
      @NonNull AppCompatTextView totalPv) {
    this.root = root;
    this.bookAddText = bookAddText;
    this.bookItemCategory = bookItemCategory;
    this.bookItemCover = bookItemCover;
    this.bookItemName = bookItemName;
    this.bookItemStar = bookItemStar;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as passing no parent and false, so the inflated root is left detached.
   */
  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the item root rather
    // than the parent. The parent only supplies layout params, and the view is added by hand
    // below.
    View root = inflater.inflate(R.layout.item_book_detail_grid, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.book_add_text;
      TextView bookAddText = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookAddText != null) {
        // book_image_card must exist for bind to succeed, yet no field keeps it.
        id = R.id.book_image_card;
        CardView bookImageCard = (CardView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (bookImageCard != null) {
          id = R.id.book_item_category;
          TextView bookItemCategory = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
          if (bookItemCategory != null) {
            id = R.id.book_item_cover;
            ImageView bookItemCover = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (bookItemCover != null) {
              id = R.id.book_item_name;
              TextView bookItemName = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
              if (bookItemName != null) {
                id = R.id.book_item_star;
                TextView bookItemStar = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                if (bookItemStar != null) {
                  id = R.id.tv_total_pv;
                  AppCompatTextView totalPv = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                  if (totalPv != null) {
                    return new BookItemBinding((ConstraintLayout) rootView, bookAddText, bookItemCategory, bookItemCover, bookItemName, bookItemStar, totalPv);
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when some lookup returned null, because the full chain returns from the
      // innermost if.
      break missingId;
    }
    // id still holds the lookup that failed. For example, if book_item_star is absent, the message
    // ends with that id's resource name, and tv_total_pv is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
