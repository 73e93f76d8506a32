/*
 * Click listener that reports each click to the Sensors Data auto-track helper. The kind passed at
 * construction picks a switch branch, but every branch ends in the same trackViewOnClick call, so
 * all instances record clicks the same way.
 */
package com.fentalix.app.ui.library;

import android.view.View;

import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelTitleItem;

import com.fentalix.app.ui.home.tag.FilterLayout;
import com.fentalix.app.ui.search.result.SearchFilterLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class TrackedClickListener implements View.OnClickListener {

    /**
     * Values 0 to 3 have their own branches; any other int, negative ones included, falls to the
     * default branch.
     */
    public final int kind;

    public TrackedClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);             return;
            case 1: {
                int mode = FilterLayout.DEFAULT_TAG;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);             return;
            }
            case 2: {
                int mode = SearchFilterLayout.defaultIndex;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);             return;
            }
            case 3:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);             return;
            default: {
                int mode = ReaderPaymentChannelTitleItem.Companion.getDEFAULT_TYPE();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);             return;
            }
        }
    }
}
