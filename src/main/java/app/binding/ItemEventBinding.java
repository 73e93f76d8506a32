/*
 * Binds a list item laid out as a ConstraintLayout with a cover image, a name text and a
 * description text. bind finds the three children by ID or throws, naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;
import com.fentalix.app.R;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  /**
   * The parameter order differs from the field order: container comes last, after name.
   */
  public ItemEventBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView cover,
      @NonNull TextView desc, @NonNull TextView name, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.cover = cover;
    this.desc = desc;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_event_cover;
      AppCompatImageView cover = CommonUtils.findViewByIdRecursive(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.item_event_desc;
      TextView desc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.item_event_name;
      TextView name = CommonUtils.findViewByIdRecursive(rootView, id);
      if (name == null) {
        break missingId;
      }

      // container is the root itself, cast once more, so rootView and container refer to the same
      // view; a root of another type throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;
      return new ItemEventBinding((ConstraintLayout) rootView, cover, desc, name, container);
    }
    // Reached only by a break, with id set to the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
