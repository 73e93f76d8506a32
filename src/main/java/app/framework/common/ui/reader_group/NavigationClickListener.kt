package app.framework.common.ui.reader_group

import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** The toolbar's back arrow of a screen that has an activity of its own: it goes back. [kind] only tells the screens apart. */
class NavigationClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
