/*
 * Writes network data into the local database, with id choosing the kind of data. With id 0 the
 * argument is a BookModel, which is mapped through MessageMapper and passed to saveBook, and
 * saveBook's result is returned. Any other id treats the argument as a page of read-log items and
 * converts each item to a ReadLogItemEntity. It then runs a SyncTask over those entities inside
 * one database transaction.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.ReadLogItemModel
import a3.MessageMapper
import app.book.entity.ImageEntity
import app.book.entity.ReadLogItemEntity
import java.util.LinkedHashSet
import sync.SyncTask

/**
 * Saves a fetched book ([id] 0) or a page of read-log items to the local database.
 */
class MessageStore(
    val id: Int,
    val callback: ReaderRepository,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? = when (id) {
        0 -> callback.appStore.local.saveBook(MessageMapper.toBookEntity(arg as BookModel))
        else -> {
            // Generics are erased at runtime, so only the PaginationModel part of this cast is
            // checked here. A wrong element type fails later, when a model's fields are read.
            @Suppress("UNCHECKED_CAST")
            val pagination = arg as PaginationModel<ReadLogItemModel>
            val store = callback.appStore.local
            val models = pagination.data
            val entities = models.map { model ->
                val imgEntity = model.bookCover?.let { h ->
                    ImageEntity(h.vert, h.horz)
                }
                // A null bookCover gives a null image, but the item is still kept, so the entity
                // list always has the same length as pagination.data.
                ReadLogItemEntity(
                    model.bookId,
                    model.bookName,
                    model.chapterId,
                    model.chapterTitle,
                    model.chapterCode,
                    model.position,
                    model.readTime,
                    imgEntity,
                    model.bookUpdate,
                    model.bookType,
                )
            }
            val app = callback.appStore.userId()
            val userIds = LinkedHashSet<Any?>()
            val database: AppDatabase = store.database
            // An empty page still runs the task, with an empty entity list, in one transaction.
            database.runInTransaction(SyncTask(store, ArrayList(entities), app, userIds, 1))
            // Returns the same set instance that was given to SyncTask, so the caller sees any
            // entries the task put into it during the transaction.
            userIds
        }
    }
}
