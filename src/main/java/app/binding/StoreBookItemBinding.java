/*
 * Inflates or binds a book list row from store_item_book_list, giving typed access to its score,
 * tag, category name, cover, description, name and tv_total_pv text. Both inflate variants finish
 * in bind, which walks nine ids in order and throws, naming the first one absent. The guideline
 * and the icon row are checked but not passed on. It shares several ids with
 * RankingBookItemBinding, but it also requires book_tag and store_item_book_category_name, which
 * that class does not look up.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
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

@SuppressWarnings("unused")
public final class StoreBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final TextView bookTag;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ShapeableImageView cover;

  /**
   * Typed TextView here, while RankingBookItemBinding uses AppCompatTextView for the same
   * store_item_book_desc id. Both casts succeed when the view is an AppCompatTextView, since that
   * class extends TextView.
   */
  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatTextView totalPv;

  public StoreBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bookScore, @NonNull TextView bookTag,
      @NonNull TextView categoryName, @NonNull ShapeableImageView cover, @NonNull TextView desc,
      @NonNull TextView name, @NonNull AppCompatTextView totalPv) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.bookTag = bookTag;
    this.categoryName = categoryName;
    this.cover = cover;
    this.desc = desc;
    this.name = name;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching and returns a detached row for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreBookItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // addView does the attaching, because inflating with attach set to true would return the
    // parent rather than the row, and bind would then cast the wrong view. The parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.store_item_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreBookItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before book_score, so a layout lacking this guideline fails here first.
      id = R.id._book_item_2_guideline;
      Guideline bookItem2Guideline = (Guideline) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookItem2Guideline == null) {
        break missingId;
      }

      id = R.id.book_score;
      AppCompatTextView bookScore = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.book_tag;
      TextView bookTag = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.ll_icon_view;
      LinearLayoutCompat llIconView = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView, id);
      if (llIconView == null) {
        break missingId;
      }

      id = R.id.store_item_book_category_name;
      TextView categoryName = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ShapeableImageView cover = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.store_item_book_desc;
      TextView desc = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView name = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (totalPv == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs after all nine lookups succeed; a mismatched root
      // gives ClassCastException, not the missing-view message.
      return new StoreBookItemBinding((ConstraintLayout) rootView, bookScore, bookTag,
          categoryName, cover, desc, name, totalPv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
