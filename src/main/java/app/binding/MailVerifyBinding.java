/*
 * Collects the views of the mail-verification layout; two of them are wrapped in their own nested
 * bindings. bind finds each id from the given root in a fixed order and builds a BindEmailBinding
 * and a VerifyCodeBinding from the subtrees it finds. It throws naming the first absent id. There
 * is no inflate method, so the caller must pass an already inflated root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class MailVerifyBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final BindEmailBinding inputMailRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VerifyCodeBinding verifyCodeRoot;

  public MailVerifyBinding(@NonNull CoordinatorLayout root, @NonNull BindEmailBinding inputMailRoot,
      @NonNull Toolbar toolbar, @NonNull VerifyCodeBinding verifyCodeRoot) {
    this.root = root;
    this.inputMailRoot = inputMailRoot;
    this.toolbar = toolbar;
    this.verifyCodeRoot = verifyCodeRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static MailVerifyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.input_mail_root;
      // Found as a plain View and handed to BindEmailBinding.bind before the toolbar is looked up.
      // Anything that nested bind throws therefore surfaces ahead of any later missing-id error.
      View inputMailRoot = CommonUtils.findViewByIdRecursive(rootView, id);
      if (inputMailRoot != null) {
        BindEmailBinding binding_inputMailRoot = BindEmailBinding.bind(inputMailRoot);
        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
        if (toolbar != null) {
          // topPanel must be present for bind to succeed, but no field keeps it.
          id = R.id.topPanel;
          AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
          if (topPanel != null) {
            id = R.id.verify_code_root;
            View verifyCodeRoot = CommonUtils.findViewByIdRecursive(rootView, id);
            if (verifyCodeRoot != null) {
              VerifyCodeBinding binding_verifyCodeRoot = VerifyCodeBinding.bind(verifyCodeRoot);
              // The root is cast only here, after every lookup, so a root that is not a
              // CoordinatorLayout fails with ClassCastException last.
              return new MailVerifyBinding((CoordinatorLayout) rootView, binding_inputMailRoot,
                  toolbar, binding_verifyCodeRoot);
            }
          }
        }
      }
      break missingId;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
