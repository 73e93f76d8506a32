/*
 * Binds a ConstraintLayout root holding one title text found under the tv_title ID; bind either
 * returns the binding or throws naming tv_title.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class TitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView title;

    public TitleBinding(ConstraintLayout rootView, AppCompatTextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    /**
     * With a single lookup no id variable is needed; the null check names tv_title directly, and
     * the root cast runs only after the title is found.
     */
    public static TitleBinding bind(View rootView) {
        AppCompatTextView title = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.tv_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
        }
        return new TitleBinding((ConstraintLayout) rootView, title);
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
