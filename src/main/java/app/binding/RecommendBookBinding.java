/*
 * Binds a recommended-book item rooted at a ConstraintLayout, exposing its category text, cover
 * image, name and StarView rating. bind checks six ids in order and throws naming the first
 * missing id. These include two Barrier helpers that must exist but are not stored. Callers
 * inflate the layout themselves.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import com.fentalix.app.ui.bookdetail.StarView;

import app.util3.CommonUtils;

public final class RecommendBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final StarView rating;

  public RecommendBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView category,
      @NonNull ShapeableImageView cover, @NonNull TextView name, @NonNull StarView rating) {
    this.rootView = rootView;
    this.category = category;
    this.cover = cover;
    this.name = name;
    this.rating = rating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recommend_book_barrier must be present as a Barrier. It and recommend_book_cover_barrier
      // take part only in this presence check.
      id = R.id.recommend_book_barrier;
      Barrier recommendBookBarrier = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recommendBookBarrier == null) {
        break missingId;
      }

      // Local names follow the ids, while the fields drop the recommend_book prefix. The
      // constructor call below is where the two are paired.
      id = R.id.recommend_book_category;
      TextView recommendBookCategory = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recommendBookCategory == null) {
        break missingId;
      }

      id = R.id.recommend_book_cover;
      ShapeableImageView recommendBookCover = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recommendBookCover == null) {
        break missingId;
      }

      id = R.id.recommend_book_cover_barrier;
      Barrier recommendBookCoverBarrier = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recommendBookCoverBarrier == null) {
        break missingId;
      }

      id = R.id.recommend_book_name;
      TextView recommendBookName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recommendBookName == null) {
        break missingId;
      }

      id = R.id.recommend_book_rating;
      StarView recommendBookRating = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recommendBookRating == null) {
        break missingId;
      }

      // This is reached after all six lookups succeed. A root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new RecommendBookBinding((ConstraintLayout) rootView, recommendBookCategory,
          recommendBookCover, recommendBookName, recommendBookRating);
    }
    // Because the cover barrier is checked between cover and name, a layout lacking both the
    // barrier and the name reports recommend_book_cover_barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
