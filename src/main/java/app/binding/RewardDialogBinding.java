/*
 * Binds a reward dialog whose FrameLayout root holds a get_it text and a rewards text; bind finds
 * both by ID and either returns a binding or throws naming the one absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class RewardDialogBinding implements ViewBinding {
    public final AppCompatTextView getIt;
    public final FrameLayout rootView;
    public final AppCompatTextView tvRewards;

    public RewardDialogBinding(FrameLayout rootView, AppCompatTextView getIt, AppCompatTextView tvRewards) {
        this.rootView = rootView;
        this.getIt = getIt;
        this.tvRewards = tvRewards;
    }

    /**
     * id is at get_it for the first lookup and moves to tv_rewards only after get_it is found, so
     * the exception always names the null lookup.
     */
    public static RewardDialogBinding bind(View rootView) {
        int id = R.id.get_it;
        AppCompatTextView getIt = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.get_it);
        if (getIt != null) {
            id = R.id.tv_rewards;
            AppCompatTextView tvRewards = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.tv_rewards);
            if (tvRewards != null) {
                // A root that is not a FrameLayout throws ClassCastException here, after both
                // children are found.
                return new RewardDialogBinding((FrameLayout) rootView, getIt, tvRewards);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final FrameLayout getRoot() {
        return this.rootView;
    }
}
