/*
 * Holds typed references to the views of one book list row, found by ID under a given root. The
 * static bind method looks each required ID up in a fixed order. It stops at the first lookup that
 * comes back null and throws with that ID's resource name. Otherwise it builds the binding from
 * the root and four child views. The card view under item_book_cv must be present, but no field
 * keeps it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class BookItemBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemBookIv;

  @NonNull
  public final TextView itemBookRank;

  @NonNull
  public final TextView itemBookTitle;

  @NonNull
  public final AppCompatTextView totalPv;

  public BookItemBinding4(@NonNull ConstraintLayout rootView, @NonNull ImageView itemBookIv,
      @NonNull TextView itemBookRank, @NonNull TextView itemBookTitle,
      @NonNull AppCompatTextView totalPv) {
    this.rootView = rootView;
    this.itemBookIv = itemBookIv;
    this.itemBookRank = itemBookRank;
    this.itemBookTitle = itemBookTitle;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemBinding4 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the throw below names the first missing view; e.g. with both the rank and title views
    // absent, the message names item_book_rank only.
    missingId: {
      id = R.id.item_book_cv;
      CardView itemBookCv = (CardView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemBookCv == null) {
        break missingId;
      }

      id = R.id.item_book_iv;
      ImageView itemBookIv = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemBookIv == null) {
        break missingId;
      }

      id = R.id.item_book_rank;
      TextView itemBookRank = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemBookRank == null) {
        break missingId;
      }

      id = R.id.item_book_title;
      TextView itemBookTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemBookTitle == null) {
        break missingId;
      }

      // The root cast sits before the last lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException even when tv_total_pv is also missing.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (totalPv == null) {
        break missingId;
      }

      return new BookItemBinding4(rootView2, itemBookIv, itemBookRank,
          itemBookTitle, totalPv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
