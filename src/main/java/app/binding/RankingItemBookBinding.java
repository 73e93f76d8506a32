/*
 * Inflates and binds a ranking list item. inflate turns the ranking_item_book layout into a view
 * tree, optionally attaches it to a parent, and hands the root to bind. bind checks seven ids in
 * order, keeps six views plus the ConstraintLayout root, and throws a NullPointerException naming
 * the first id whose lookup returns null.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;
import com.fentalix.app.widgets.LineLimitFlowLayout;

public final class RankingItemBookBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final ImageView cover;

  public final LineLimitFlowLayout flowLayout;

  public final TextView rank;

  public final AppCompatTextView score;

  public final TextView title;

  public final AppCompatTextView totalPv;

  /**
   * rank comes before flowLayout and cover here, unlike the field order, so direct construction
   * must follow this parameter list.
   */
  public RankingItemBookBinding(ConstraintLayout rootView, TextView rank,
      LineLimitFlowLayout flowLayout, ImageView cover,
      AppCompatTextView score, TextView title,
      AppCompatTextView totalPv) {
    this.rootView = rootView;
    this.cover = cover;
    this.flowLayout = flowLayout;
    this.rank = rank;
    this.score = score;
    this.title = title;
    this.totalPv = totalPv;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The layout root's XML layout parameters are then
   * not resolved against any parent ViewGroup.
   */
  public static RankingItemBookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RankingItemBookBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached and attaches afterwards. Passing parent still lets the inflater
    // build layout params for that parent type. When attachToParent is true, parent must not be
    // null, because addView is called on it.
    View root = inflater.inflate(R.layout.ranking_item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the same subtree whether or not the root was just added to parent.
    return bind(root);
  }

  public static RankingItemBookBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks here with id set, so only the first missing id in source order is
    // reported. Success returns from inside the block.
    missingId: {
      id = R.id.item_ranking_book_rank;
      TextView rank = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.item_ranking_book_rank);
      if (rank == null) {
        break missingId;
      }

      // The card must be present but is not stored in the binding.
      id = R.id.ranking_item_book_cv;
      CardView coverCard = (CardView) CommonUtils.findViewByIdRecursive(rootView, R.id.ranking_item_book_cv);
      if (coverCard == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_fl;
      LineLimitFlowLayout flowLayout = (LineLimitFlowLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.ranking_item_book_fl);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_iv;
      ImageView cover = (ImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.ranking_item_book_iv);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_score;
      AppCompatTextView score = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.ranking_item_book_score);
      if (score == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.ranking_item_book_title);
      if (title == null) {
        break missingId;
      }

      // The root is cast before tv_total_pv is looked up, so a wrong root type throws
      // ClassCastException even if that last view is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.tv_total_pv);
      if (totalPv == null) {
        break missingId;
      }

      return new RankingItemBookBinding(rootLayout, rank, flowLayout, cover, score, title, totalPv);
    }
    // id holds the lookup that returned null when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
