/*
 * Casts the value to ChapterDetailNewModel before calling handler, so another type throws
 * ClassCastException; it always returns Unit.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel

class ChapterDetailHandler(
    val handler: (Any?) -> Any?,
    val kind: Int,
) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        val model = value as ChapterDetailNewModel
        when (kind) {
            0 -> handler.invoke(model)
            else -> handler.invoke(model)
        }
        return Unit
    }
}
