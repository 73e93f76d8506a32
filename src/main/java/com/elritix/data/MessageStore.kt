package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.ReadLogItemModel
import converters.BookConverter
import app.book.entity.ImageEntity
import app.book.entity.ReadLogItemEntity
import java.util.LinkedHashSet
import storage.DatabaseHolder
import sync.SyncTask

/**
 * Saves a fetched book ([id] 0) or a page of read-log items to the local database.
 */
class MessageStore(
    val id: Int,
    val callback: ReaderRepository,
) : Function1<Any?, Any?> {

    /**
     * Id 0 expects a BookModel. Every other id expects a PaginationModel of ReadLogItemModel, and
     * any other argument fails the cast.
     */
    override fun invoke(arg: Any?): Any? = when (id) {
        0 -> callback.appStore.local.saveBook(BookConverter.toEntity(arg as BookModel))
        else -> {
            @Suppress("UNCHECKED_CAST")
            val pagination = arg as PaginationModel<ReadLogItemModel>
            val store = callback.appStore.local
            val models = pagination.data
            val entities = models.map { model ->
                val imgEntity = model.cover?.let { h ->
                    ImageEntity(h.url, h.thumbnailUrl)
                }
                ReadLogItemEntity(
                    model.bookId,
                    model.bookName,
                    model.chapterId,
                    model.chapterTitle,
                    model.chapterPosition,
                    model.readTime,
                    model.authorName,
                    imgEntity,
                    model.status,
                    model.updateTime,
                )
            }
            val app = callback.appStore.userId()
            // The set starts empty and is the same one handed to SyncTask, so anything SyncTask
            // adds reaches the caller. A LinkedHashSet keeps insertion order and drops duplicates.
            val userIds = LinkedHashSet<Any?>()
            val database = (store.databaseHolder as DatabaseHolder).database as AppDatabase
            // An empty page still runs the task, with an empty entity list.
            database.p(androidx.room.x_2(SyncTask(store, entities, app, userIds, 1), 1))
            userIds
        }
    }
}
