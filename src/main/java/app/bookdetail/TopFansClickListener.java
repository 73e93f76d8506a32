/*
 * Turns a click on part of the top-fans row into a call to one of the callbacks stored on a
 * DetailTopFansItem, chosen by the type given at construction, and then reports the click to the
 * analytics auto-track helper.
 */
package app.bookdetail;

import android.view.View;

import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTopFansItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class TopFansClickListener implements View.OnClickListener {
    public TopFansClickListener(DetailTopFansItem detailTopFansItem, int type) {
        this.type=type;
        this.item=detailTopFansItem;
    }

    public final DetailTopFansItem item;
    public final int type;

    @Override
    public void onClick(View v) {
        // Types 0 through 3 invoke the look-top-fans callback; any other value, for example 4 or
        // -1, invokes the send-gift callback.
        switch (type){
            case 0:
                // A null callback is skipped, so an unset listener turns the click into tracking
                // only.
                if (item.getListenerLookTopFans() != null) {
                    item.getListenerLookTopFans().invoke();
                }
                break;
            case 1:
                if (item.getListenerLookTopFans() != null) {
                    item.getListenerLookTopFans().invoke();
                }
                break;
            case 2:
                if (item.getListenerLookTopFans() != null) {
                    item.getListenerLookTopFans().invoke();
                }
                break;
            case 3:
                if (item.getListenerLookTopFans() != null) {
                    item.getListenerLookTopFans().invoke();
                }
                break;
            default:
                if (item.getListenerSendGift() != null) {
                    item.getListenerSendGift().invoke();
                }
                break;
        }
        // Runs after the switch for every type, whether or not a callback fired.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
