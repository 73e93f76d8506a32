/*
 * Binds a nickname editing screen, exposing the name input, save control and toolbar under a
 * CoordinatorLayout root. bind checks four ids in order and throws with the resource name of the
 * first missing one. The top panel must exist but is not kept.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import app.util3.CommonUtils;

@SuppressWarnings("unused")
public final class ExNickNameBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EditText nickName;

  @NonNull
  public final TextView save;

  @NonNull
  public final Toolbar toolbar;

  public ExNickNameBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText nickName,
      @NonNull TextView save, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.nickName = nickName;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExNickNameBinding bind(@NonNull View rootView) {
    // Holds the most recent id looked up, which is the missing one when the block is left by a
    // break.
    int id;
    missingId: {
      id = R.id.ex_nick_name;
      EditText exNickName = (EditText) CommonUtils.findViewByIdRecursive(rootView, id);
      if (exNickName == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // CoordinatorLayout gives ClassCastException rather than the missing-view message.
      return new ExNickNameBinding((CoordinatorLayout) rootView, exNickName, save, toolbar);
    }
    // getResourceName maps the numeric id to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
