/*
 * Binds an item_genre layout, exposing its background view, image and title. Three inflate
 * overloads differ only in their parent and attaching defaults, and all end in bind. bind finds
 * the three ids under the root and builds the binding, or throws naming the missing id.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalix.app.R;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

public final class GenreItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View bgGenreItem;

  public final AppCompatImageView genreImg;

  public final TextView genreTitle;

  public GenreItemBinding(ConstraintLayout rootView, View bgGenreItem,
      AppCompatImageView genreImg, TextView genreTitle) {
    this.rootView = rootView;
    this.bgGenreItem = bgGenreItem;
    this.genreImg = genreImg;
    this.genreTitle = genreTitle;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static GenreItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This overload always attaches, so parent must not be null here, or the call fails at addView.
   */
  public static GenreItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  public static GenreItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the inflated item itself rather than the parent,
    // while the parent still supplies layout params. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GenreItemBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg_genre_item;
      View bgGenreItem = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bgGenreItem == null) {
        break missingId;
      }

      id = R.id.genre_img;
      AppCompatImageView genreImg = CommonUtils.findViewByIdRecursive(rootView, id);
      if (genreImg == null) {
        break missingId;
      }

      id = R.id.genre_title;
      TextView genreTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (genreTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the item layout's top view must be one.
      return new GenreItemBinding((ConstraintLayout) rootView, bgGenreItem, genreImg, genreTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
