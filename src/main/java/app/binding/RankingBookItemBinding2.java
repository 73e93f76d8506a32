/*
 * Binds one item of a book ranking list: a cover image inside a frame, a title, the tv_total_pv
 * text and an add-on label. bind resolves five ids in turn and, at the first one not found, throws
 * a NullPointerException with that id's resource name. Otherwise every found view goes into the
 * constructor, and getRoot returns the item's ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class RankingBookItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addOnIcon;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final ShapeableImageView bookCover;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final AppCompatTextView totalPv;

  /**
   * addOnIcon and bookTitle are both TextView, so their order here and in the call in bind must
   * match, or they will be swapped without a compile error.
   */
  public RankingBookItemBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView addOnIcon,
      @NonNull FrameLayout cardView, @NonNull ShapeableImageView bookCover,
      @NonNull TextView bookTitle, @NonNull AppCompatTextView totalPv) {
    this.rootView = rootView;
    this.addOnIcon = addOnIcon;
    this.cardView = cardView;
    this.bookCover = bookCover;
    this.bookTitle = bookTitle;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingBookItemBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps every lookup on one failure path. id is written before each lookup
    // so it still names the missing view after a break.
    missingId: {
      id = R.id.add_on_icon;
      TextView addOnIcon = CommonUtils.findViewByIdRecursive(rootView, id);
      if (addOnIcon == null) {
        break missingId;
      }

      id = R.id.cardView;
      FrameLayout cardView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.item_ranking_book_cover;
      ShapeableImageView bookCover = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.item_ranking_book_title;
      TextView bookTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (totalPv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new RankingBookItemBinding2((ConstraintLayout) rootView, addOnIcon, cardView,
          bookCover, bookTitle, totalPv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
