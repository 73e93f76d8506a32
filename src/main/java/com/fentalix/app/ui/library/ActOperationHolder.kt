package com.fentalix.app.ui.library

import com.elritix.domain.model.ActOperation

/**
 * One operation banner page: the operation ([act]) and the screen that shows it ([type]: 0 the
 * library, 1 the mine page). The page shows the operation's image.
 */
class ActOperationHolder(@JvmField val act: Any?, @JvmField val type: Int) {
    val imageUrl: String
        get() = (act as ActOperation).image
}
