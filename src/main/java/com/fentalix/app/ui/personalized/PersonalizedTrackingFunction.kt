package com.fentalix.app.ui.personalized

import app.quasalix.ItemSensorData
import functions.CommentListener

class PersonalizedTrackingFunction(
    val fragment: PersonalizedFragment,
) : CommentListener {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // p3 is ignored. p1 must be a Boolean and p2 an ItemSensorData, or the cast throws.
        fragment.sharedViewModel.value.trackBook(
            p1 as Boolean,
            "personalized",
            p2 as ItemSensorData,
            true,
        )
        return Unit
    }
}
