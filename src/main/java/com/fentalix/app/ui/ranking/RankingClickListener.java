/*
 * Click listener for RankingFragment2 that runs an action chosen by type, then reports the click
 * to the analytics SDK.
 */
package com.fentalix.app.ui.ranking;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class RankingClickListener implements View.OnClickListener {

    public final int type;

    public final RankingFragment2 owner;

    public RankingClickListener(final RankingFragment2 owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Type 0 reloads through the fragment's RankingViewModel; every other type calls the
            // fragment's own loadRankings with 1.
            case 0:
                owner.getRankingViewModel().loadRankings();
                // Tracking runs after the action, so a click whose action throws is not recorded.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                owner.loadRankings(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
