/*
 * Forwards tracking callbacks from HomeFragment lists to listViewModel, with kind choosing one of
 * three argument layouts.
 */
package app.channel

import app.quasalix.ItemSensorData

class ReaderCallbackAdapter(
    val owner: HomeFragment,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                val recommendId = p1 as String
                val booleanValue = p2 as Boolean
                val intValue = p3 as Int
                // The arguments are reordered: the Int from p3 goes second, the Boolean goes last,
                // and channelId comes from the fragment.
                owner.listViewModel.trackRecommend(recommendId, intValue, owner.channelId, booleanValue)
            }
            1 -> {
                val booleanValue = p1 as Boolean
                val s = p2 as String
                val s1 = p3 as String
                // Tag tracking is the only mode that passes no channelId.
                owner.listViewModel.trackBookWithTag(s, s1, booleanValue)
            }
            else -> {
                val booleanValue = p1 as Boolean
                val sensorData = p2 as ItemSensorData
                // p3 must still be a Boolean or the cast throws, but its value is unused, and
                // trackBook always receives false.
                p3 as Boolean
                owner.listViewModel.trackBook(booleanValue, owner.channelId, sensorData, false)
            }
        }
        return Unit
    }
}
