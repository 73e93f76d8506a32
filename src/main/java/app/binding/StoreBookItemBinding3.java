/*
 * Inflates or binds a book grid item rooted in a ConstraintLayout, with a cover image and four
 * text views. inflate builds views from personalized_item_book_grid and hands the root to bind,
 * which checks five views in order and throws a NullPointerException with the resource name of the
 * first missing one.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class StoreBookItemBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to store_item_book_category; intro and name are bound to store_item_book_intro and
   * store_item_book_name.
   */
  @NonNull
  public final TextView category;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView name;

  /**
   * Bound to tv_total_pv.
   */
  @NonNull
  public final AppCompatTextView totalPv;

  /**
   * The first three parameters are all TextViews, category, intro and name in that order; mixing
   * them up compiles but binds the wrong text to each field.
   */
  public StoreBookItemBinding3(@NonNull TextView category, @NonNull TextView intro,
      @NonNull TextView name, @NonNull AppCompatTextView totalPv,
      @NonNull ConstraintLayout rootView, @NonNull ShapeableImageView cover) {
    this.rootView = rootView;
    this.category = category;
    this.cover = cover;
    this.intro = intro;
    this.name = name;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBookItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's layout_ attributes are not applied to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreBookItemBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of parent, which bind
    // needs; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.personalized_item_book_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreBookItemBinding3 bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a break leaves the id of the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.store_item_book_category;
      TextView storeItemBookCategory = CommonUtils.findViewByIdRecursive(rootView, R.id.store_item_book_category);
      if (storeItemBookCategory == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ShapeableImageView storeItemBookCover = CommonUtils.findViewByIdRecursive(rootView, R.id.store_item_book_cover);
      if (storeItemBookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_intro;
      TextView storeItemBookIntro = CommonUtils.findViewByIdRecursive(rootView, R.id.store_item_book_intro);
      if (storeItemBookIntro == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView storeItemBookName = CommonUtils.findViewByIdRecursive(rootView, R.id.store_item_book_name);
      if (storeItemBookName == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView tvTotalPv = CommonUtils.findViewByIdRecursive(rootView, R.id.tv_total_pv);
      if (tvTotalPv == null) {
        break missingId;
      }

      return new StoreBookItemBinding3(storeItemBookCategory, storeItemBookIntro, storeItemBookName,
          tvTotalPv, (ConstraintLayout) rootView, storeItemBookCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
