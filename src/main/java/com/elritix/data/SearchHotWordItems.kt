package com.elritix.data

import com.elritix.data.search.SearchDataRepository

/**
 * Creating the lambda never throws; each call to it throws instead.
 */
object SearchHotWordItems {
    operator fun invoke(section: Int?, repository: SearchDataRepository): () -> List<String> = {
        // Always throws, whether or not a section is given.
        throw NullPointerException()
    }
}
