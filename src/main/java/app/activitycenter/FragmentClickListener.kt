/*
 * Click listener whose type picks the action. Type 0 goes back through the host activity, if one
 * is attached. Any other type shows the loading state and submits the empty query again. Both
 * report the click to the analytics SDK.
 */
package app.activitycenter

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FragmentClickListener constructor(owner: ActivityCenterFragment,type:Int) : View.OnClickListener {

    private val type = type
    private val mOwner = owner

    override fun onClick(view: View) {
        val fragment = mOwner
        when(type){
            0->  {
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view) }
            else  ->{
                fragment.mStateHelper.showLoading()
                fragment.viewModel.submitQuery("")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
