/*
 * Binds the search-more row. bind requires fl_search, iv_arrow and tv_search_more under a
 * ConstraintLayout root. It returns a holder of the frame, the text and the root, or throws a
 * NullPointerException naming the first id that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Handles for the search-more layout. The container, the text and the root are kept in fields.
 */
public final class SearchMoreBinding implements ViewBinding {

   public final FrameLayout searchContainer;

   public final ConstraintLayout root;

   public final TextView searchMore;

   /**
    * Argument order is root, frame, text, which matches what bind passes.
    */
   public SearchMoreBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout,
       TextView textView) {
    this.root = constraintLayout;
    this.searchContainer = frameLayout;
    this.searchMore = textView;
  }

   @Override
  public final ConstraintLayout getRoot() {
    return root;
  }

  public static SearchMoreBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fl_search;
      FrameLayout searchContainer = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchContainer != null) {
        // The arrow image must exist for bind to return; if it is absent, the text lookup never
        // runs.
        id = R.id.iv_arrow;
        AppCompatImageView ivArrow = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (ivArrow != null) {
          id = R.id.tv_search_more;
          TextView tvSearchMore = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
          if (tvSearchMore != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            return new SearchMoreBinding(constraintLayout, searchContainer,
                tvSearchMore);
          }
        }
      }
    }
    // Example: if iv_arrow is absent, id was last set to R.id.iv_arrow, so that name appears in
    // the message even though the frame was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
