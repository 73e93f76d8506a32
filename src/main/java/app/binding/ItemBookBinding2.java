/*
 * Binds a book list item. bind checks seven ids in order and keeps the cover, rank, score, sort,
 * title and total-PV views with the ConstraintLayout root. The first null lookup stops binding and
 * throws a NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;

public final class ItemBookBinding2 implements ViewBinding {

  public final ConstraintLayout rootView;

  public final ImageView cover;

  public final TextView rank;

  public final AppCompatTextView score;

  public final TextView sort;

  public final TextView title;

  public final AppCompatTextView totalPv;

  public ItemBookBinding2(ConstraintLayout rootView, ImageView cover,
      TextView rank, AppCompatTextView score, TextView sort,
      TextView title, AppCompatTextView totalPv) {
    this.rootView = rootView;
    this.cover = cover;
    this.rank = rank;
    this.score = score;
    this.sort = sort;
    this.title = title;
    this.totalPv = totalPv;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBookBinding2 bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Failed lookups break out of this block, so code after it runs only when some view is
    // missing. Success returns from inside the block.
    missingId: {
      // The card must be present for bind to succeed, but the binding stores no field for it.
      id = R.id.item_book_cv;
      CardView itemBookCv = (CardView) CommonUtils.findViewByIdRecursive(rootView, R.id.item_book_cv);
      if (itemBookCv == null) {
        break missingId;
      }

      id = R.id.item_book_iv;
      ImageView cover = (ImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.item_book_iv);
      if (cover == null) {
        break missingId;
      }

      id = R.id.item_book_rank;
      TextView rank = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.item_book_rank);
      if (rank == null) {
        break missingId;
      }

      id = R.id.item_book_score;
      AppCompatTextView score = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.item_book_score);
      if (score == null) {
        break missingId;
      }

      id = R.id.item_book_sort;
      TextView sort = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.item_book_sort);
      if (sort == null) {
        break missingId;
      }

      id = R.id.item_book_title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.item_book_title);
      if (title == null) {
        break missingId;
      }

      // The root is cast before the final lookup. A root that is not a ConstraintLayout therefore
      // throws ClassCastException even when tv_total_pv is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.tv_total_pv);
      if (totalPv == null) {
        break missingId;
      }

      // Argument order here matches the constructor, with cover before rank, not the order the ids
      // were checked.
      return new ItemBookBinding2(rootLayout, cover, rank, score, sort, title,
          totalPv);
    }
    // id still holds the last assigned lookup, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
