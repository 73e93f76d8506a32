/*
 * Click listener that passes the clicked view and the item's book, recommend and sensorData to the
 * item's listener, if one is set, and then reports the click to the analytics SDK. Every type
 * value leads to the same call.
 */
package app.library.dialog

import android.view.View
import com.fentalix.app.ui.library.dialog.DialogSixItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DialogSixItemClickListener(bookSpecial: DialogSixItem, type:Int) : View.OnClickListener {

    private val bookSpecial = bookSpecial
    private val type = type

    override fun onClick(v: View?) {
        when(type){
            0 ->bookSpecial.listener?.invoke(v!!,bookSpecial.book,bookSpecial.recommend, bookSpecial.sensorData)
            else ->bookSpecial.listener?.invoke(v!!,bookSpecial.book,bookSpecial.recommend, bookSpecial.sensorData)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
