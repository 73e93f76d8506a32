/*
 * Wraps the views of a confirm dialog layout (title, content, and negative and positive text
 * views) in typed fields. There is no inflate method, so the caller inflates the layout and passes
 * its root to bind. bind requires five IDs to resolve, img_top among them, and throws a
 * NullPointerException naming the first one that does not.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class ConfirmDialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  public ConfirmDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView negative, @NonNull TextView positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding2 bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // A failed lookup breaks with id still set to the ID being sought. The order is content,
    // img_top, negative, positive, title, so if both negative and title are missing, negative is
    // reported.
    missingId: {
      id = R.id.content;
      TextView content = CommonUtils.findViewByIdRecursive(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img_top;
      ImageView imgTop = CommonUtils.findViewByIdRecursive(rootView, id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = CommonUtils.findViewByIdRecursive(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = CommonUtils.findViewByIdRecursive(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Even when every view is found, a root that is not a ConstraintLayout ends bind with a
      // ClassCastException.
      return new ConfirmDialogBinding2((ConstraintLayout) rootView, content, negative, positive,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
