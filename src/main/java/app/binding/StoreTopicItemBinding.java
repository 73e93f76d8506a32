/*
 * Inflates home_store_type_topic_streamer_new, or binds an existing instance of it: a
 * ConstraintLayout item with a cover image and a name text. The one-argument inflate delegates
 * with no parent. The three-argument one inflates unattached, attaches by hand if asked, and
 * passes the new view to bind, which returns the holder or throws naming the missing child.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import app.util3.CommonUtils;
import com.fentalix.app.R;

public final class StoreTopicItemBinding implements ViewBinding {

   public final ShapeableImageView coverImage;

   public final TextView nameText;

   public final ConstraintLayout root;

   /**
    * Parameter order is text, root, image, which differs from the field order, so bind passes
    * nameText first.
    */
   public StoreTopicItemBinding(TextView textView, ConstraintLayout constraintLayout,
       ShapeableImageView shapeableImageView) {
    this.root = constraintLayout;
    this.coverImage = shapeableImageView;
    this.nameText = textView;
  }

   @Override
  public final ConstraintLayout getRoot() {
    return root;
  }

  public static StoreTopicItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreTopicItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it; the parent
    // is still given to inflate so the root gets matching layout params.
    View root = inflater.inflate(R.layout.home_store_type_topic_streamer_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreTopicItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.store_item_book_topic_cover;
      ShapeableImageView coverImage = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (coverImage != null) {
        id = R.id.store_item_book_topic_name;
        TextView nameText = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (nameText != null) {
          // rootView must be a ConstraintLayout; otherwise the cast throws ClassCastException, but
          // only after both lookups succeed.
          return new StoreTopicItemBinding(nameText, (ConstraintLayout) rootView,
              coverImage);
        }
      }
    }
    // If the cover is missing, id is R.id.store_item_book_topic_cover and the name text is never
    // looked up, so only the first missing child is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
