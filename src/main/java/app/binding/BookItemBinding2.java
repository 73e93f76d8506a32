/*
 * Inflates or binds the library recommendation item layout and exposes its category, cover,
 * description and title views as fields. Both inflate paths end in bind, which finds the four ids
 * in order and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

@SuppressWarnings("unused")
public final class BookItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  public BookItemBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView category,
      @NonNull ImageView cover, @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.category = category;
    this.cover = cover;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, and the returned root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the parent only
    // supplies layout params and addView below does the attaching. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_library_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_item_category;
      TextView category = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.book_item_cover;
      ImageView cover = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.book_item_desc;
      TextView desc = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.book_item_title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all four
      // children were found.
      return new BookItemBinding2((ConstraintLayout) rootView, category, cover, desc, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
