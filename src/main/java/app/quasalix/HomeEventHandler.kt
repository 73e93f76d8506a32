/*
 * Turns three-argument visibility callbacks from the home list into tracking calls on the
 * fragment's homeViewModel, picked by kind, and always returns Unit.
 */
package app.quasalix


class HomeEventHandler(
    private val fragment: HomeFragment,
    private val kind: Int
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> fragment.homeViewModel.trackBook(p1 as Boolean, "home", p2 as ItemSensorData, p3 as Boolean)
            1 -> fragment.homeViewModel.trackRecommend(p1 as String, p3 as Int, "home", p2 as Boolean)
            else -> fragment.homeViewModel.trackBookWithTag(p2 as String, p3 as String, p1 as Boolean)
        }
        return Unit
    }
}
