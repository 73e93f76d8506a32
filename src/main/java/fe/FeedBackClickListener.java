/*
 * Handles clicks on a FeedBackActivity screen, with the action code given at construction choosing
 * what happens. Code 0 runs the activity's back handling. Every other code opens
 * UserFeedBackActivity when ServiceLocator reports a nonzero user id, or LoginActivity otherwise.
 * Each branch then reports the click to SensorsDataAutoTrackHelper.
 */
package fe;

import android.content.Intent;
import android.view.View;

import com.fentalix.app.ui.feedback.user.UserFeedBackActivity;
import com.fentalix.app.ui.help.FeedBackActivity;
import com.fentalix.app.ui.login.LoginActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.provider3.ServiceLocator;

public final class FeedBackClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so one listener class serves several views, each built with its own
     * code.
     */
    public final int clickAction;
    public final FeedBackActivity activity;

    public FeedBackClickListener(FeedBackActivity activity, int clickAction) {
        this.clickAction = clickAction;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0:
                int defaultValue = FeedBackActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            // Code 1 and the default branch do the same thing, so any code other than 0 behaves
            // like 1.
            case 1:
                defaultValue = FeedBackActivity.DEFAULT_VALUE;
                // A user id of 0 sends the user to LoginActivity instead of the feedback form.
                if (ServiceLocator.INSTANCE.getUserId() != 0) {
                    activity.startActivity(new Intent(activity, UserFeedBackActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                defaultValue = FeedBackActivity.DEFAULT_VALUE;
                if (ServiceLocator.INSTANCE.getUserId() != 0) {
                    activity.startActivity(new Intent(activity, UserFeedBackActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
