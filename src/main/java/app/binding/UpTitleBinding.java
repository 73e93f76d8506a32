/*
 * Binds an already inflated view rooted at a LinearLayout to its tv_title and up_desc text views.
 * bind checks those two ids in order and throws naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class UpTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView upDesc;

  public UpTitleBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView upDesc) {
    this.rootView = rootView;
    this.title = title;
    this.upDesc = upDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView title = CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.up_desc;
      AppCompatTextView upDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (upDesc == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException. This is only
      // checked after both lookups succeed.
      return new UpTitleBinding((LinearLayout) rootView, title, upDesc);
    }
    // id was set just before the failing lookup, so a missing up_desc is reported by name even
    // though tv_title was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
