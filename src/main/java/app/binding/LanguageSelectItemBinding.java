/*
 * Binds one row of a language list: a check icon and a text label under a ConstraintLayout root.
 * bind looks up the icon first and the text second, and breaks to a NullPointerException that
 * names whichever id was missing. On success it builds the binding, and getRoot returns the row.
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

public final class LanguageSelectItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final TextView text;

  public LanguageSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checkIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.language_select_item_check;
      AppCompatImageView checkIcon = CommonUtils.findViewByIdRecursive(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.language_select_item_text;
      TextView text = CommonUtils.findViewByIdRecursive(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout; both child views have already
      // been found by this point.
      return new LanguageSelectItemBinding((ConstraintLayout) rootView, checkIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
