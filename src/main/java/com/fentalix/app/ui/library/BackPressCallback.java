/*
 * Back-press handling that switches on an integer type code and casts the stored target to match
 * it. Type 0 serves a library fragment, 1 the main activity, 2 an external web fragment and 3 a
 * search filter layout. Any other code treats the target as a preference fragment. The constructor
 * checks nothing, so a target that does not match its type code throws ClassCastException only
 * when back is pressed.
 */
package com.fentalix.app.ui.library;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;

import state.DialogStateHolder;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.ui.main.MainActivity;
import com.fentalix.app.ui.search.result.SearchFilterLayout;
import com.fentalix.app.ui.web.ExternalWebFragment;

import app.dialog2.ExitDialogFragment;

import app.preference.PreferenceFragment;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int input;
    public final Object output;

    /**
     * super(true) creates the callback enabled, so it takes back presses as soon as it is added to
     * a dispatcher.
     */
    public BackPressCallback(Object target, int type) {
        super(true);
        this.input = type;
        this.output = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.input) {
            case 0:
                LibraryFragment libraryFragment = (LibraryFragment) this.output;
                // While the view model reports editing, the press only updates menu visibility and
                // is consumed.
                if (libraryFragment.getViewModel().getEditing()) {
                    libraryFragment.updateMenuVisibility();
                    return;
                } else {
                    // The callback disables itself before re-dispatching. Otherwise the dispatcher
                    // would hand the same press straight back to this callback, looping instead of
                    // reaching the default handling.
                    setEnabled(false);
                    libraryFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    return;
                }

            case 1:
                final MainActivity mainActivity = (MainActivity) this.output;
                // The two handleBackPressed calls, with 15 and 13, are tried in turn. The exit
                // dialog appears only when both return false.
                if (!BaseActivity.handleBackPressed(mainActivity, false, 15) && !BaseActivity.handleBackPressed(mainActivity, false, 13)) {
                    ExitDialogFragment exitDialogFragment = new ExitDialogFragment();
                    exitDialogFragment.setDialogState(new DialogStateHolder(mainActivity, 26));
                    exitDialogFragment.show(mainActivity.getSupportFragmentManager(), "ExitDialog");
                    return;
                }
                return;

            case 2:
                ExternalWebFragment externalWebFragment = (ExternalWebFragment) this.output;
                // Each press steps back one page in the WebView history. Only when none remains
                // does the host activity finish; a detached fragment does nothing.
                if (externalWebFragment.getBinding().webView.canGoBack()) {
                    externalWebFragment.getBinding().webView.goBack();
                    return;
                }
                Activity activity = externalWebFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;

            // 8 is View.GONE, so the press hides the filter layout and is consumed.
            case 3:
                ((SearchFilterLayout) this.output).setVisibility(8);
                return;

            default:
                // finishAfterTransition lets an exit transition run before the activity closes,
                // where the platform supports it.
                ActivityCompat.finishAfterTransition(((PreferenceFragment) this.output).requireActivity());
                return;
        }
    }
}
