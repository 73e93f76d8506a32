package com.elritix.data

import app.model.Message
import com.elritix.common.transform.handleException
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import io.reactivex.Single
import mapping.ActOperationMapper

/**
 * Reader-side repository over the shared store; ServiceLocator builds it per use (kind 0 account,
 * 1 subscription, 3 reading).
 */
class ReaderRepository(@JvmField val store: AppStore, @JvmField val kind: Int) {
    @JvmField
    val appStore: AppStore = store

    @JvmField
    val dataStore: AppStore = store

    /** Uploads reading history entries ("bookId_chapterId_readTime") to the cloud. */
    fun saveHistoryCloud(books: List<String>): Single<Message> =
        store.remote.api.batchSaveReadLogs(HistoryCloudSave(books.toTypedArray()))
            .map { ActOperationMapper.toMessage(it) }
            .handleException()

    /** Removes the given books (ids as text) from the cloud reading history. */
    fun deleteHistoryCloud(bookIds: List<String>): Single<Message> =
        store.remote.api.deleteReadLogs(HistoryCloudDelete(bookIds.toTypedArray()))
            .map { ActOperationMapper.toMessage(it) }
            .handleException()

    /** Reports the signed-in user's reading time in seconds; the token names the user. */
    fun reportReading(userId: Int, during: Int) =
        store.remote.api.reportReading(during).handleException()
}
