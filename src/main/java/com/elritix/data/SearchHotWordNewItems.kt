/*
 * Calling invoke only builds the supplier; the exception comes later, each time the supplier is
 * called.
 */
package com.elritix.data

import com.elritix.data.search.SearchDataRepository

object SearchHotWordNewItems {
    operator fun invoke(
        repository: SearchDataRepository
    ): () -> List<String> = {
        // Always throws.
        throw NullPointerException()
    }
}
