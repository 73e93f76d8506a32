package com.elritix.data

/**
 * Calling invoke only builds the lambda; the throw happens when it runs.
 */
object SearchHotWordSectionHandler {
    operator fun invoke(
        repository: SearchDataRepository,
        section: Int
    ): (Array<String>) -> Unit = {
        // Always throws.
        throw NullPointerException()
    }
}
