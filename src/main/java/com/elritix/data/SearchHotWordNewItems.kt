package com.elritix.data

/**
 * The throw is deferred until the returned lambda is invoked.
 */
object SearchHotWordNewItems {
    operator fun invoke(
        repository: SearchDataRepository
    ): () -> List<String> = {
        // Always throws.
        throw NullPointerException()
    }
}
