/*
 * Adapts a three-argument listener to the fragment's exposure view model. The type value chooses
 * which argument casts to apply and which tracking call to make.
 */
package app.ui.subrecommend2

import app.quasalix.ItemSensorData

/**
 * 书籍和推荐位可见性变化时上报曝光。
 */
class RecommendTrackCallback(
    private val fragment: SubRecommendFragment,
    private val type: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (type) {
            // The arguments are cast unchecked, so a caller that passes other types throws
            // ClassCastException.
            0 -> trackBookVisible(p1 as Boolean, p2 as ItemSensorData, p3 as Boolean)
            else -> trackRecommendVisible(p1 as String, p2 as Boolean, p3 as Int)
        }
    }

    fun trackRecommendVisible(recommendId: String, visible: Boolean, offset: Int) {
        fragment.listViewModel.trackRecommend(recommendId, offset, "channel", visible)
    }

    fun trackBookVisible(visible: Boolean, sensorData: ItemSensorData, fullVisible: Boolean) {
        fragment.listViewModel.trackBook(visible, "channel", sensorData, false)
    }

}
