/*
 * Binds a toolbar and a progress bar found under a constraint-layout root. bind() checks four ids
 * in order, keeps two, and throws naming the first missing view.
 */
package app.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class ToolbarProgressBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final Toolbar toolbar;

  public ToolbarProgressBinding(@NonNull ConstraintLayout root,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.root = root;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarProgressBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the exception reports the id that failed.
    int id;
    missingId: {
      // appbar and container must be found but are not stored; a layout lacking either still makes
      // bind() throw.
      id = R.id.appbar;
      AppBarLayout appbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = CommonUtils.findViewByIdRecursive(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast unchecked, so passing any root other than a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ToolbarProgressBinding((ConstraintLayout) rootView, progressBar, toolbar);
    }
    throw new NullPointerException(
      "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
