/*
 * Click handler for GiftWallFragment whose action is picked by type: type 0 reloads the reward
 * list from page 0, and any other type closes the host activity after its exit transition. Both
 * branches report the click to the Sensors Data tracker.
 */
package com.fentalix.app.ui.gift.giftwall;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class GiftWallClickListener implements View.OnClickListener {

    public final int type;
    public final GiftWallFragment fragment;

    public GiftWallClickListener(GiftWallFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type){
            case 0:
                fragment.getViewModel().loadRewardList(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
            default:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                ActivityCompat.finishAfterTransition(fragment.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
