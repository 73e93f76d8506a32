/*
 * Inflates or binds a book item row from the store_item_book_like layout and exposes its score,
 * flow layout, cover, name, description and tv_total_pv text. Both inflate variants end in bind,
 * which checks eight ids in order and throws with the name of the first one absent. The guideline
 * and the icon row are checked but not kept. Field names differ from the ids: ranking_item_book_fl
 * becomes bookFlowLayout, and the store_item_book ids for cover, desc and name become bookCover,
 * bookDesc and bookName.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import com.fentalix.app.widgets.LineLimitFlowLayout;

import app.util3.CommonUtils;

@SuppressWarnings("unused")
public final class RankingBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  /**
   * Comes from id ranking_item_book_fl; a view there that is not a LineLimitFlowLayout throws
   * ClassCastException in bind.
   */
  @NonNull
  public final LineLimitFlowLayout bookFlowLayout;

  @NonNull
  public final ShapeableImageView bookCover;

  @NonNull
  public final AppCompatTextView bookDesc;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatTextView totalPv;

  public RankingBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bookScore, @NonNull LineLimitFlowLayout bookFlowLayout,
      @NonNull ShapeableImageView bookCover, @NonNull AppCompatTextView bookDesc,
      @NonNull AppCompatTextView bookName, @NonNull AppCompatTextView totalPv) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.bookFlowLayout = bookFlowLayout;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the row comes back detached and callers add it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankingBookItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, because inflating with attach set to true would return the
    // parent instead of the row, and bind would then cast the wrong view. The parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.store_item_book_like, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankingBookItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The guideline and the ll_icon_view row are required layout pieces, yet neither reaches the
      // constructor.
      id = R.id._book_item_4_guideline;
      Guideline bookItem4Guideline = (Guideline) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookItem4Guideline == null) {
        break missingId;
      }

      id = R.id.book_score;
      AppCompatTextView bookScore = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.ll_icon_view;
      LinearLayoutCompat llIconView = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView, id);
      if (llIconView == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_fl;
      LineLimitFlowLayout rankingItemBookFl = (LineLimitFlowLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankingItemBookFl == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ShapeableImageView bookCover = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_desc;
      AppCompatTextView bookDesc = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      AppCompatTextView bookName = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (totalPv == null) {
        break missingId;
      }

      // rankingItemBookFl fills bookFlowLayout; the order matches the constructor's parameters.
      return new RankingBookItemBinding((ConstraintLayout) rootView, bookScore, rankingItemBookFl, bookCover, bookDesc, bookName, totalPv);
    }
    // Only a break reaches here. id then holds the failing lookup, such as tv_total_pv if that is
    // the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
