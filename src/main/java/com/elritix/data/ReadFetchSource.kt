package com.elritix.data

import android.support.v4.media.session.R
import app.storage.CacheContextWrapper
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.domain.model.ChapterDetail
import java.util.concurrent.Callable

/**
 * Loads chapter [chapterId] of book [bookId] for reading or download: the copy kept in the book's
 * chapter store unless [refresh] asks for the server's, else the server's (sent with
 * [readingMethod]), which is stored there; an answer without the chapter is its error.
 */
class ReadFetchSource(
    private val repository: ReaderRepository,
    private val bookId: Int,
    private val chapterId: Int,
    private val refresh: Boolean,
    private val readingMethod: String,
) : Callable<ChapterDetail> {
    override fun call(): ChapterDetail {
        val store = repository.store
        if (!refresh) {
            val json = CacheContextWrapper.chapterCache(bookId).decodeString(chapterId.toString())
            if (!json.isNullOrBlank()) {
                ChapterDetailModelJsonAdapter(store.cache.cacheContext.moshi).fromJson(json)?.let { return it.R() }
            }
        }
        val model = store.remote.api.getChapterDetailNew(bookId, chapterId, 0, 0, readingMethod).blockingGet()
        // Only status 1 carries the chapter; it is kept in the book's chapter store.
        if (model.status != 1) throw ResolvedErrorException(model.code, model.message)
        store.cache.saveChapterDetail(bookId, model.chapter)
        return model.chapter.R()
    }
}
