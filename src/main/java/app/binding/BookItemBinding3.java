/*
 * Binds a book item layout rooted at a ConstraintLayout: an add text, a category flow, a cover
 * image, and description, name, score and total-views texts. bind searches the root for eight ids
 * in turn. The first lookup that yields null stops the search, and the resource name of that id
 * goes into a NullPointerException message. The constructor is called only after every lookup
 * succeeds, and its argument order differs from the field order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import com.fentalix.app.widgets.LineLimitFlowLayout;

import app.util3.CommonUtils;

public final class BookItemBinding3 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView bookAddText;

  public final LineLimitFlowLayout category;

  public final ShapeableImageView cover;

  public final TextView desc;

  public final TextView name;

  public final AppCompatTextView score;

  public final AppCompatTextView totalPv;

  /**
   * The parameter order is text views first, then the root, cover and category. Callers must
   * follow this order rather than the field order. Several parameters share a type, so a swap
   * would still compile.
   */
  public BookItemBinding3(TextView bookAddText, TextView desc, TextView name,
      AppCompatTextView score, AppCompatTextView totalPv, ConstraintLayout rootView,
      ShapeableImageView cover, LineLimitFlowLayout category) {
    this.rootView = rootView;
    this.bookAddText = bookAddText;
    this.category = category;
    this.cover = cover;
    this.desc = desc;
    this.name = name;
    this.score = score;
    this.totalPv = totalPv;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout. Example: if home_item_book_cover is absent, id holds that
   * value when the block is left. The message names that resource, and no later id is tried.
   */
  public static BookItemBinding3 bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.book_add_text;
      TextView bookAddText = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookAddText == null) {
        break missingId;
      }

      id = R.id.home_item_book_category;
      LineLimitFlowLayout category = (LineLimitFlowLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.home_item_book_cover;
      ShapeableImageView cover = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.home_item_book_desc;
      TextView desc = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.home_item_book_name;
      TextView name = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.home_item_book_score;
      AppCompatTextView score = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (score == null) {
        break missingId;
      }

      // A missing icon container fails the bind just like the others, though the holder exposes no
      // field for it.
      id = R.id.ll_icon_view;
      LinearLayoutCompat llIconView = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView, id);
      if (llIconView == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView tvTotalPv = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvTotalPv == null) {
        break missingId;
      }

      // tvTotalPv fills the totalPv field. The root is cast only at this point, so a wrong root
      // type surfaces after every child has been found.
      return new BookItemBinding3(bookAddText, desc, name, score, tvTotalPv,
          (ConstraintLayout) rootView, cover, category);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
