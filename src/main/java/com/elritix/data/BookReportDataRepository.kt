/*
 * Wraps the network API's report, complaint and block calls as Single streams. Each call maps the
 * reply through a converter object and then through handleException. Only reportChapter touches
 * local state: a chapter complaint that comes back with code 1 updates the cached shield list for
 * the book and then emits a stream key.
 */
package com.elritix.data

import app.network.rx.KeyedStreams
import com.elritix.common.transform.handleException
import io.reactivex.Single
import model.ApiError
import app.model.ReportResult
import mapping.ActOperationMapper
import repository.BookReportRepository

class BookReportDataRepository(val dataSources: CoreStore) : BookReportRepository {

    override fun reportBook(bookId: Int, type: String): Single<ApiError> {

        return dataSources.network.api.reportBookContent(bookId, 0, type)
            .map(ReportBookConverter)
            .handleException()

    }

    fun reportChapter(
        bookId: Int,
        chapterId: Int,
        type: Int
    ): Single<ReportResult> {
        return dataSources.network.api.complainChapter(bookId, chapterId, type)
            .map {
                // Status 1: add the chapter to the book's shield list
                if (it.code == 1) {
                    dataSources.cache.apply {
                        getShieldedChapters(bookId).apply {
                            // A null or empty cached list is replaced by a one-item list.
                            // Otherwise the stored ids are copied into a new list and the chapter
                            // id is appended, so [3, 7] plus 9 saves [3, 7, 9].
                            if (isNullOrEmpty())
                                saveShieldedChapters(bookId, listOf(chapterId))
                            else {
                                val list = mutableListOf<Int>()
                                list.addAll(this)
                                list.add(chapterId)
                                saveShieldedChapters(bookId, list)
                            }
                        }
                    }
                    // The key is emitted only after the save, so listeners keyed on
                    // book_shield_list read the updated list.
                    KeyedStreams.emitKey("book_shield_list")
                }
                ActOperationMapper.toReportResult(it)
            }
            .handleException()
    }

    override fun blockUser(userId: String): Single<ApiError> {
        return dataSources.network.api.blockUser(userId)
            .map(BlockUserConverter)
            .handleException()
    }

    override fun reportComment(commentId: Int, type: Int): Single<ReportResult> {
        return dataSources.network.api.complainComment(commentId, type)
            .map(ReportCommentConverter)
            .handleException()
    }
}
