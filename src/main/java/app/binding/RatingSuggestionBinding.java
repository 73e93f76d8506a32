/*
 * Binds a layout rooted in a LinearLayoutCompat with a close icon and two text views. bind returns
 * the holder only when all three ids are found; otherwise it throws with the name of the first
 * missing one.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;
import com.fentalix.app.R;

public final class RatingSuggestionBinding implements ViewBinding {

   public final AppCompatImageView close;

   public final LinearLayoutCompat root;

   public final TextView rating;

   public final TextView suggesting;

   /**
    * Order is root, close icon, rating text, suggestion text. The two TextViews differ only by
    * position.
    */
   public RatingSuggestionBinding(LinearLayoutCompat linearLayoutCompat,
       AppCompatImageView appCompatImageView, TextView textView, TextView textView2) {
    this.root = linearLayoutCompat;
    this.close = appCompatImageView;
    this.rating = textView;
    this.suggesting = textView2;
  }

   @Override
  public final LinearLayoutCompat getRoot() {
    return root;
  }

  public static RatingSuggestionBinding bind(View rootView) {
    int id;
    // No break is needed: a null lookup skips the nested ifs and falls off the end of the block to
    // the throw, with id holding the failed lookup.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (close != null) {
        id = R.id.rating;
        TextView rating = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (rating != null) {
          id = R.id.suggesting;
          TextView suggesting = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
          if (suggesting != null) {
            // The root cast happens only after all three children are found, so a missing child is
            // reported before a wrong root type.
            return new RatingSuggestionBinding((LinearLayoutCompat) rootView, close,
                rating, suggesting);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
