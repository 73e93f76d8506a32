/*
 * Binds one book item of a store list: cover, name, description, category, tag, score and the
 * tv_total_pv text, all under a ConstraintLayout root. bind looks up nine ids in order and throws
 * a NullPointerException naming the first one not found. A guideline and an icon row are among
 * them but are checked only for presence, so seven views reach the constructor. getRoot returns
 * the root the binding was made from.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class StoreBookItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final TextView bookTag;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ShapeableImageView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final AppCompatTextView totalPv;

  /**
   * Four parameters are plain TextView and two are AppCompatTextView, so an out-of-order argument
   * in bind compiles but binds the wrong view. The call must follow this parameter order.
   */
  public StoreBookItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bookScore, @NonNull TextView bookTag,
      @NonNull TextView categoryName, @NonNull ShapeableImageView bookCover,
      @NonNull TextView bookDesc, @NonNull TextView bookName,
      @NonNull AppCompatTextView totalPv) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.bookTag = bookTag;
    this.categoryName = categoryName;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBookItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The guideline id begins with an underscore, and bind fails as a whole if the layout drops
      // it.
      id = R.id._book_item_2_guideline;
      Guideline bookItem2Guideline = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookItem2Guideline == null) {
        break missingId;
      }

      id = R.id.book_score;
      AppCompatTextView bookScore = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.book_tag;
      TextView bookTag = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      // ll_icon_view is checked here but not stored, so bind requires it while the binding gives
      // no way to reach it.
      id = R.id.ll_icon_view;
      LinearLayoutCompat llIconView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (llIconView == null) {
        break missingId;
      }

      id = R.id.store_item_book_category_name;
      TextView categoryName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ShapeableImageView bookCover = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_desc;
      TextView bookDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView bookName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (totalPv == null) {
        break missingId;
      }

      return new StoreBookItemBinding2((ConstraintLayout) rootView, bookScore, bookTag, categoryName,
          bookCover, bookDesc, bookName, totalPv);
    }
    // Reached only through a break, when id holds the failed lookup. For example, if
    // store_item_book_desc is missing, the message names that entry, and the later name and
    // tv_total_pv lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
