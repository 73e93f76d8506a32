/*
 * Binds a language picker rooted in a ConstraintLayout. bind requires six views, throwing a
 * NullPointerException with the resource name of the first absent one, but the binding keeps only
 * three of them plus the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class LanguageSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to the view with id dialog_cancle.
   */
  @NonNull
  public final TextView cancel;

  /**
   * Bound to language_img_guide; typed as View, so no subclass methods are exposed.
   */
  @NonNull
  public final View guide;

  /**
   * Bound to language_select_list.
   */
  @NonNull
  public final RecyclerView list;

  public LanguageSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull View guide, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.guide = guide;
    this.list = list;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectBinding bind(@NonNull View rootView) {
    // Records the id of each lookup before it runs, so the message after the block names the
    // missing view.
    int id;
    missingId: {
      id = R.id.dialog_cancle;
      TextView cancel = CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_cancle);
      if (cancel == null) {
        break missingId;
      }

      // language, language_select_img and language_select_title are required to exist, so removing
      // any of them from the layout makes bind throw, even though no field holds them.
      id = R.id.language;
      TextView language = CommonUtils.findViewByIdRecursive(rootView, R.id.language);
      if (language == null) {
        break missingId;
      }

      id = R.id.language_img_guide;
      View languageImgGuide = CommonUtils.findViewByIdRecursive(rootView, R.id.language_img_guide);
      if (languageImgGuide == null) {
        break missingId;
      }

      id = R.id.language_select_img;
      AppCompatImageView languageSelectImg = CommonUtils.findViewByIdRecursive(rootView, R.id.language_select_img);
      if (languageSelectImg == null) {
        break missingId;
      }

      id = R.id.language_select_list;
      RecyclerView languageSelectList = CommonUtils.findViewByIdRecursive(rootView, R.id.language_select_list);
      if (languageSelectList == null) {
        break missingId;
      }

      id = R.id.language_select_title;
      AppCompatTextView languageSelectTitle = CommonUtils.findViewByIdRecursive(rootView, R.id.language_select_title);
      if (languageSelectTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after every lookup has succeeded.
      return new LanguageSelectBinding((ConstraintLayout) rootView, cancel, languageImgGuide,
          languageSelectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
