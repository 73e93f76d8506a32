/*
 * Binds a search result row rooted in a ConstraintLayout, with a cover image, several text views
 * and a flow layout. bind requires eight views in a fixed order and throws a NullPointerException
 * naming the first one it cannot find; on success it passes seven of them with the cast root to
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import com.fentalix.app.widgets.LineLimitFlowLayout;
import androidx.viewbinding.ViewBinding;

public final class SearchBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final ShapeableImageView cover;

  /**
   * Bound to search_item_book_fl.
   */
  @NonNull
  public final LineLimitFlowLayout tagFlow;

  /**
   * intro, name and state are bound to search_item_book_intro, search_item_book_name and
   * search_item_book_state.
   */
  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView state;

  /**
   * Bound to tv_total_pv.
   */
  @NonNull
  public final AppCompatTextView totalPv;

  /**
   * The three leading TextView parameters are intro, name and state in that order, and bookScore
   * precedes totalPv among the AppCompatTextViews; reordering same-typed arguments compiles but
   * swaps what each field shows.
   */
  public SearchBookItemBinding(@NonNull TextView intro, @NonNull TextView name,
      @NonNull TextView state, @NonNull AppCompatTextView bookScore,
      @NonNull AppCompatTextView totalPv, @NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cover, @NonNull LineLimitFlowLayout tagFlow) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.cover = cover;
    this.tagFlow = tagFlow;
    this.intro = intro;
    this.name = name;
    this.state = state;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBookItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the code after the labeled block reports the view whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.book_score;
      AppCompatTextView bookScore = CommonUtils.findViewByIdRecursive(rootView, R.id.book_score);
      if (bookScore == null) {
        break missingId;
      }

      // ll_icon_view must be present for bind to succeed, though the binding keeps no reference to
      // it.
      id = R.id.ll_icon_view;
      LinearLayoutCompat llIconView = CommonUtils.findViewByIdRecursive(rootView, R.id.ll_icon_view);
      if (llIconView == null) {
        break missingId;
      }

      id = R.id.search_item_book_cover;
      ShapeableImageView searchItemBookCover = CommonUtils.findViewByIdRecursive(rootView, R.id.search_item_book_cover);
      if (searchItemBookCover == null) {
        break missingId;
      }

      id = R.id.search_item_book_fl;
      LineLimitFlowLayout searchItemBookFl = CommonUtils.findViewByIdRecursive(rootView, R.id.search_item_book_fl);
      if (searchItemBookFl == null) {
        break missingId;
      }

      id = R.id.search_item_book_intro;
      TextView searchItemBookIntro = CommonUtils.findViewByIdRecursive(rootView, R.id.search_item_book_intro);
      if (searchItemBookIntro == null) {
        break missingId;
      }

      id = R.id.search_item_book_name;
      TextView searchItemBookName = CommonUtils.findViewByIdRecursive(rootView, R.id.search_item_book_name);
      if (searchItemBookName == null) {
        break missingId;
      }

      id = R.id.search_item_book_state;
      TextView searchItemBookState = CommonUtils.findViewByIdRecursive(rootView, R.id.search_item_book_state);
      if (searchItemBookState == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView tvTotalPv = CommonUtils.findViewByIdRecursive(rootView, R.id.tv_total_pv);
      if (tvTotalPv == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not lookup order; the root cast here throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new SearchBookItemBinding(searchItemBookIntro, searchItemBookName, searchItemBookState,
          bookScore, tvTotalPv, (ConstraintLayout) rootView, searchItemBookCover, searchItemBookFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
