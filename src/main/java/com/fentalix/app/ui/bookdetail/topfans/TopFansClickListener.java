/*
 * Handles clicks for the top fans screen, where one class serves two buttons and the action number
 * fixed at construction picks the behaviour; after acting, every click is reported to the
 * analytics helper.
 */
package com.fentalix.app.ui.bookdetail.topfans;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

// Action 0 closes the screen, any other action reloads the fans list.
public final class TopFansClickListener implements View.OnClickListener {
    public final int action;
    public final TopFansFragment fragment;

    public TopFansClickListener(TopFansFragment topFansFragment, int i) {
        this.action = i;
        this.fragment = topFansFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ActivityCompat.finishAfterTransition(fragment.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                // Reloading reuses the view model's loadTopFans, whose result replaces the current
                // state on its stateSubject.
                fragment.getViewModelDelegate().loadTopFans();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
