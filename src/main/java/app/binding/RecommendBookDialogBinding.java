/*
 * Binds an already inflated dialog view: a ConstraintLayout root with a close button and a
 * recommendation list. bind finds both ids in order and returns the binding, or throws naming
 * whichever is missing first, checking btn_close before rv_recommend_book_list.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class RecommendBookDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final EpoxyRecyclerView rvRecommendBookList;

  public RecommendBookDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose,
      @NonNull EpoxyRecyclerView rvRecommendBookList) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvRecommendBookList = rvRecommendBookList;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBookDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the error.
    int id;
    // Reaching the end of this block means both views were found; a missing one breaks out with id
    // pointing at it, and the code after the block reports it.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_recommend_book_list;
      EpoxyRecyclerView rvRecommendBookList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rvRecommendBookList == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a ConstraintLayout.
      return new RecommendBookDialogBinding((ConstraintLayout) rootView, btnClose,
          rvRecommendBookList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
