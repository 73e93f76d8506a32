/*
 * Acts as a two-way function chosen by caseId. Case 0 turns a list of Int book ids into a
 * batch-books request on the remote service and returns that request. Any other case stores a list
 * of BookModel rows locally, then runs a ChapterSyncTask for those books' ids inside a database
 * transaction and returns Unit.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.request.BookBatchModel
import db.DatabaseHolder
import a3.MessageMapper
import app.network.ApiService
import app.database.factory.ChapterSyncTask

class BookListMapper(val source: CoreDataRepository, val caseId: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val list = p1 as List<*>
        when (this.caseId) {
            0 -> {
                val remote = source.coreStore.remote
                // The cast to Collection<Int> is unchecked, so a non-Int element only fails here,
                // when toIntArray unboxes it.
                val ids = (list as Collection<Int>).toIntArray()
                return (remote.service as ApiService).batchBooks(BookBatchModel(ids, true))
            }
            else -> {
                val store = source.coreStore
                val books = list as List<BookModel>
                store.database.insertAll(books.map { MessageMapper.toEntity(it) }, true)
                val localStore = store.database
                val bookIds = books.map { it.bookId }
                val userId = store.getUserId()
                val appDatabase = (localStore.holder as DatabaseHolder).database as AppDatabase
                val task = ChapterSyncTask(userId, 2, localStore, bookIds)
                appDatabase.p(androidx.room.TransactionBody(task, 1))
                return Unit
            }
        }
    }
}
