package com.fentalix.app.ui.comment;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Action 0 passes CommentLazyProvider 0 to a login check, action 1 reapplies the current sort,
 * and any other value closes the screen.
 */
public final class CommentFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final CommentFragment fragment;

    public CommentFragmentClickListener(CommentFragment commentFragment, int i) {
        this.action = i;
        this.fragment = commentFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    // The request code and the "details" source go with the login check. The
                    // wrapped action is handed over rather than run here.
                    Integer requestCode = 665;
                    CommentFragment fragment = this.fragment;
                    fragment.requireLoginThen(requestCode, "details", new CommentLazyProvider(fragment, 0));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 1:
                {
                    CommentFragment fragment = this.fragment;
                    // Passes the fragment's stored pageIndex. changeSortType resets pageIndex to 0,
                    // so this reloads from the first page.
                    fragment.getViewModel().changeSortType(fragment.getPageIndex());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            default:
                ActivityCompat.finishAfterTransition(this.fragment.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
