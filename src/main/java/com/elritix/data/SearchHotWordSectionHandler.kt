/*
 * Calling invoke only builds the callback; the exception comes later, each time it receives a
 * string array.
 */
package com.elritix.data

import com.elritix.data.search.SearchDataRepository

object SearchHotWordSectionHandler {
    operator fun invoke(
        repository: SearchDataRepository,
        section: Int
    ): (Array<String>) -> Unit = {
        // Always throws.
        throw NullPointerException()
    }
}
