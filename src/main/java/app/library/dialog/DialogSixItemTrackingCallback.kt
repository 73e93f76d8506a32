/*
 * Tracking callback for the recommend dialog whose type picks the event. Type 0 casts its
 * arguments to a recommend id, a flag and an Int and calls trackRecommend. Any other type casts
 * them to a flag, item sensor data and a Boolean and calls trackBook. Both pass "popup", and an
 * argument of the wrong type throws ClassCastException.
 */
package app.library.dialog

import app.quasalix.ItemSensorData

class DialogSixItemTrackingCallback(owner: RecommendDialogFragment,type:Int) : (Any?, Any?, Any?) -> Unit {

    private val owner = owner
    private val type = type

    override fun invoke(p1: Any?, p2: Any?,p3: Any?) {
        when(type){
            0->  {
                val recommendId = p1 as String
                val flag = p2 as Boolean
                val value = p3 as Int
                owner.detailViewModel.trackRecommend(recommendId, value, "popup", flag)
            }
            else -> {
                val flag = p1 as Boolean
                val sensorData = p2 as ItemSensorData
                p3 as Boolean
                owner.detailViewModel.trackBook(flag, "popup", sensorData, false)
            }
        }

    }
}
