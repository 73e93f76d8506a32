package com.elritix.data

import io.reactivex.functions.Action

/**
 * What follows a batch purchase of [bookId]'s chapters. Kind 0 (the whole book bought): the book's
 * cached chapters, kept as previews while locked, are dropped so each loads in full next time.
 */
class BatchActions(
    private val bookId: Int,
    private val kind: Int,
    private val repository: ChapterDataRepository,
) : Action {
    override fun run() {
        when (kind) {
            else -> BookDataRepository(repository.store).clearChapterCache(bookId)
        }
    }
}
