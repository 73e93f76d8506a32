/*
 * Binds a cover card whose root is itself a CardView holding one shaped image view, and fails with
 * the cover ID's resource name when that image view is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class CoverItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ShapeableImageView cover;

  public CoverItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ShapeableImageView cover) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cover = cover;
  }

  @NonNull
  @Override
  public final CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than the missing-view exception.
      CardView cardView = (CardView) rootView;

      id = R.id.cover;
      ShapeableImageView cover = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The root card is exposed both as the root and as its own field.
      return new CoverItemBinding((CardView) rootView, cardView, cover);
    }
    // Reached only when the cover lookup breaks out of the block, so id here always holds
    // R.id.cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
