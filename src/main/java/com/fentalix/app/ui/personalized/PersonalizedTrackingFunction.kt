/*
 * Forwards an exposure event to the fragment's shared `ExposureViewModel` by calling `trackBook`
 * with `p1` as a `Boolean`, the source "personalized", `p2` as `ItemSensorData` and `true`. `p3`
 * is ignored.
 */
package com.fentalix.app.ui.personalized

import app.quasalix.ItemSensorData
import app.quasalix.ExposureViewModel

class PersonalizedTrackingFunction(
    val fragment: PersonalizedFragment,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        (fragment.sharedViewModelLazy.value as ExposureViewModel).trackBook(
            p1 as Boolean,
            "personalized",
            p2 as ItemSensorData,
            true,
        )
        return Unit
    }
}
