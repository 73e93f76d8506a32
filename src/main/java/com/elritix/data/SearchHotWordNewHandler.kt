/*
 * Calling invoke only builds the callback; the exception comes later, each time that callback
 * receives a SearchHotModel.
 */
package com.elritix.data

import com.elritix.data.search.SearchDataRepository
import com.elritix.data.network.model.SearchHotModel

object SearchHotWordNewHandler {
    internal operator fun invoke(repository: SearchDataRepository): (SearchHotModel) -> Unit = {
        // Always throws.
        throw NullPointerException()
    }
}
