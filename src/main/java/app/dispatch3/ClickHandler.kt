/*
 * Handles GenreFragment clicks by kind: kind 0 finishes the hosting activity, and any other kind
 * shows loading and refetches data. Both paths report the click to analytics.
 */
package app.dispatch3

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClickHandler(val fragment: GenreFragment, val kind: Int) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        when (kind) {
            0 ->
            {
                fragment.activity?.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else ->
            {
                fragment.mStateHelper.showLoading()
                fragment.viewModel.fetchData()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
