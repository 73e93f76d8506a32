package com.elritix.data

import com.elritix.data.search.SearchDataRepository
import model.PlaceholderList

/**
 * Getting the lambda succeeds; the throw happens only when it runs.
 */
object SearchPlaceholderListItems {
    operator fun invoke(
        section: Int?,
        repository: SearchDataRepository,
        num: Int?
    ): () -> PlaceholderList = {
        // Always throws, whether or not a section is given.
        throw NullPointerException()
    }
}
