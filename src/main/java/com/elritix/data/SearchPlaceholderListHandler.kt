/*
 * Calling invoke with a repository and section id only builds the callback; the exception comes
 * later, each time it gets a PlaceholderListModel.
 */
package com.elritix.data

import com.elritix.data.search.SearchDataRepository
import com.elritix.data.network.model.PlaceholderListModel

object SearchPlaceholderListHandler {
    operator fun invoke(
        repository: SearchDataRepository,
        sectionId: Int
    ): (PlaceholderListModel) -> Unit = {
        // Always throws.
        throw NullPointerException()
    }
}
