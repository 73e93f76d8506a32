/*
 * Side-effect handler applied to a chapter unlock response. It returns nothing and writes only to
 * the repository's DAO, its cache and the keyed stream.
 */
package com.elritix.data

import app.network.rx.KeyedStreams
import com.elritix.data.network.model.ChapterDetailNewModel

class ChapterUnlockHandler(
    private val notCache: Boolean,
    private val repository: BookDataRepository,
    private val bookId: Int
) : (ChapterDetailNewModel) -> Unit {

    override fun invoke(model: ChapterDetailNewModel) {
        // Status 1: store the new balance and, unless caching is off, the returned chapter ids
        if (model.status == 1) {
            model.balance?.run { repository.dataSources.bookDao.saveBalance(coin, premium, bonusCoin) }
            // Returning early here still keeps the balance that was saved just above.
            if (notCache) return
            repository.dataSources.cache.putChapterIds(bookId, model.chapterIds)
            // The key is emitted after putChapterIds, so listeners see the new ids.
            KeyedStreams.emitKey(repository.cachedChapterIdsKey)
        }
    }
}
