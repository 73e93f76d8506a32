/*
 * Binds the account verification screen to typed fields. inflate builds the view tree from
 * R.layout.account_verify and passes its root to bind, which finds each required child and builds
 * the binding. The three nested sub-layouts are wrapped in their own binding classes
 * (BindEmailBinding2, PasswordSetBinding, VerifyCodeBinding), so callers reach their children
 * through those objects. If a required child is missing, bind throws a NullPointerException that
 * names that child's resource.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

public final class AccountVerifyBinding implements ViewBinding {
    public final BindEmailBinding2 inputMailRoot;
    public final PasswordSetBinding setPwdRoot;
    public final Toolbar toolbar;
    public final CoordinatorLayout rootView;
    public final VerifyCodeBinding verifyCodeRoot;

    public AccountVerifyBinding(CoordinatorLayout coordinatorLayout, BindEmailBinding2 bindEmailBinding2, PasswordSetBinding passwordSetBinding, 
        Toolbar toolbar, VerifyCodeBinding verifyCodeBinding) {
        this.rootView = coordinatorLayout;
        this.inputMailRoot = bindEmailBinding2;
        this.setPwdRoot = passwordSetBinding;
        this.toolbar = toolbar;
        this.verifyCodeRoot = verifyCodeBinding;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    public static AccountVerifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached and then added by hand. parent is still passed so
        // its layout parameters apply, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.account_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountVerifyBinding bind(View view) {
        // i is set before each lookup, so when a lookup fails it still holds the ID that was not
        // found. For example, if both sub-layouts are present but the toolbar is not, the message
        // names R.id.toolbar.
        int i = R.id.input_mail_root;
        View findViewByIdRecursive = CommonUtils.findViewByIdRecursive(view, R.id.input_mail_root);
        if (findViewByIdRecursive != null) {
            BindEmailBinding2 bind = BindEmailBinding2.bind(findViewByIdRecursive);
            i = R.id.set_pwd_root;
            View findViewByIdRecursive2 = CommonUtils.findViewByIdRecursive(view, R.id.set_pwd_root);
            if (findViewByIdRecursive2 != null) {
                PasswordSetBinding bind2 = PasswordSetBinding.bind(findViewByIdRecursive2);
                i = R.id.toolbar;
                Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(view, R.id.toolbar);
                if (toolbar != null) {
                    i = R.id.topPanel;
                    // topPanel is checked for presence only and is not stored in a field.
                    if (((AppBarLayout) CommonUtils.findViewByIdRecursive(view, R.id.topPanel)) != null) {
                        i = R.id.verify_code_root;
                        View findViewByIdRecursive3 = CommonUtils.findViewByIdRecursive(view, R.id.verify_code_root);
                        if (findViewByIdRecursive3 != null) {
                            VerifyCodeBinding bind3 = VerifyCodeBinding.bind(findViewByIdRecursive3);
                            // The root itself must be a CoordinatorLayout; otherwise this cast
                            // throws ClassCastException.
                            return new AccountVerifyBinding((CoordinatorLayout) view, bind, bind2, toolbar, bind3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
