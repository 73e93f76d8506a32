/*
 * Binds one search result row and keeps only the book name label under a ConstraintLayout root.
 * bind also requires the cover image and checks it first, so a layout without
 * search_item_book_cover fails naming that ID before the name is looked up. The cover reference is
 * then dropped.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class SearchItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView searchItemBookName;

  public SearchItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchItemBookName) {
    this.rootView = rootView;
    this.searchItemBookName = searchItemBookName;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_item_book_cover;
      AppCompatImageView searchItemBookCover = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchItemBookCover == null) {
        break missingId;
      }

      id = R.id.search_item_book_name;
      TextView searchItemBookName = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchItemBookName == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed; the cover found above is not passed
      // on, so callers reach it only through another lookup.
      return new SearchItemBinding2((ConstraintLayout) rootView, searchItemBookName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
