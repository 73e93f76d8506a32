/*
 * Sends the list controller's visibility callbacks to the exposure view model, casting the three
 * untyped arguments according to type. Type 0 expects (Boolean, ItemSensorData, Boolean) and calls
 * trackBook. Any other type expects (String, Boolean, Int) and calls trackRecommend. Any other
 * argument types make the casts throw ClassCastException.
 */
package app.ui.subrecommend

import app.quasalix.ExposureViewModel
import app.quasalix.ItemSensorData

// 0: book item visibility, else: recommend block visibility
class ChannelTrackAction(
    val fragment: RecommendFragment,
    val type: Int
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(value: Any?, value2: Any?, value3: Any?) {
        when (type) {
            0 -> {
                val booleanValue = value as Boolean
                val sensorData = value2 as ItemSensorData
                // the third argument is not used here
                value3 as Boolean

                (fragment.exposureViewModelLazy.value as ExposureViewModel).trackBook(booleanValue, "channel", sensorData, false)
            }
            else -> {
                val recommendId = value as String
                val booleanValue = value2 as Boolean
                val intValue = value3 as Int

                (fragment.exposureViewModelLazy.value as ExposureViewModel).trackRecommend(recommendId, intValue, "channel", booleanValue)
            }
        }
    }
}
