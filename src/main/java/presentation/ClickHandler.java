/*
 * Click listener for ReadingPreferenceFragment whose index picks the action: 0 closes the host
 * activity, any other value asks the view model to reload sections.
 */
package presentation;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ClickHandler implements View.OnClickListener {
    public final int index;
    public final ReadingPreferenceFragment owner;

    public ClickHandler(ReadingPreferenceFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Both branches report the click to the auto-track helper after acting.
        if (index != 0) {
            owner.getViewModel().loadSections();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            owner.requireActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
