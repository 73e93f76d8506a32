/*
 * Carries out one of two database writes, chosen by kind. Kind 0 works on a BookshelfViewModel: it
 * computes a new order value for the shelf at index from the shelf at otherIndex and saves it
 * through a ProgressUpdateTask inside a Room transaction. Any other kind works on a
 * BookDetailViewModel and writes a DownloadEntity for the current user through the work-tag DAO.
 */
package com.fentalix.app.ui.library

import androidx.lifecycle.ViewModel
import androidx.room.TransactionBody
import app.bookdetail2.BookDetailViewModel
import io.reactivex.functions.Action
import com.elritix.data.DispatchLambda
import com.elritix.data.database.AppDatabase
import app.book.entity.DownloadEntity
import app.book.entity.ImageEntity
import app.model.Book
import app.model.BookShelf
import app.model.ExtendBookShelf
import androidx.room.util.performBlocking
import app.db.migrations.AppHelper
import com.fentalix.app.ui.splash.SplashDispatcher
import app.database.factory.ProgressUpdateTask

class LibraryBookTaskRunnable(
    val owner: ViewModel,
    val data: Any,
    val index: Int,
    val otherIndex: Int,
    val kind: Int,
) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val owner = owner as BookshelfViewModel
                val userId = data as String
                // When data names a selected folder, both indices refer to that folder's list, and
                // the folder must exist or !! throws. Otherwise they refer to the full book list.
                val bookList: List<ExtendBookShelf> =
                    if (owner.selectedBooks.contains(userId)) owner.folderMap[userId]!! as List<ExtendBookShelf> else owner.books
                val bookShelf = bookList[index].bookShelf
                val repository = owner.store
                val shelves: List<BookShelf> = bookList.map { it.bookShelf }
                var order: Float
                if (shelves.isEmpty()) {
                    order = 0.0f
                } else {
                    val moved = shelves[index]
                    val target = shelves[otherIndex]
                    val targetOrder = target.order
                    // A target with top equal to 1 leaves the moved shelf's order unchanged.
                    if (target.top != 1) {
                        order = moved.order
                        // Moving toward a lower order places the shelf after the target, otherwise before it.
                        val forward = order > targetOrder
                        var position = 0
                        for (shelf in shelves) {
                            val next = position + 1
                            val shelfOrder = shelf.order
                            // The target is found by tId and folderName together, and the new
                            // order is the midpoint of the target and its neighbour. Example:
                            // orders 5, 4, 3, 2 with index 3 and otherIndex 1 give forward false
                            // and position 1, so the order is (5 + 4) / 2 = 4.5.
                            if (shelf.tId == target.tId && shelf.folderName == target.folderName) {
                                val sum: Float
                                if (forward) {
                                    sum = if (position == shelves.size - 1) {
                                        (com.google.android.gms.internal.ads.StringNumberHelpers.elementFromEnd(shelves, 1) as BookShelf).order
                                    } else {
                                        shelves[next].order + shelfOrder
                                    }
                                } else {
                                    if (position == 0) {
                                        // When the target is the first shelf and the moved shelf's
                                        // order is not above it, there is no earlier neighbour, so
                                        // the order becomes one more than the target's.
                                        order = targetOrder + 1
                                        break
                                    }
                                    sum = shelves[position - 1].order + shelfOrder
                                }
                                order = sum / 2
                                break
                            }
                            position = next
                        }
                    } else {
                        order = moved.order
                    }
                }
                val tId = bookShelf.tId
                val folderName = bookShelf.folderName
                // A positive bookId sets the grouped flag passed to the update task.
                val grouped = bookShelf.bookId > 0
                val store = repository.coreStore
                val database: AppDatabase = store.local.database
                val helper = SplashDispatcher(AppHelper(database), 0)
                val currentUserId = store.currentUserId()
                val task = ProgressUpdateTask(grouped, helper, order, tId, currentUserId, folderName)
                // The order, tId, folderName and current user id are applied in a single Room
                // transaction.
                database.runInTransaction(TransactionBody(task, 1))
                return
            }
            else -> {
                val owner = owner as BookDetailViewModel
                val book = data as Book
                val repository = owner.repository
                val bookId = owner.bookId
                val name = book.name
                val subclassName = book.subclassName
                val cover = book.cover
                val currentTimeMillis = System.currentTimeMillis()
                val store = repository.store
                val currentUserId = store.currentUserId()
                // The cover becomes an ImageEntity of its vert and horz values, or null when the
                // book has none. index and otherIndex fill two of the entity's fields, and the
                // timestamp is taken at the moment of the call.
                val entity = DownloadEntity(
                    currentUserId, bookId, name, subclassName,
                    if (cover != null) ImageEntity(cover.vert, cover.horz) else null, 1, 0,
                    index, currentTimeMillis, otherIndex
                )
                val dao = store.local.database.workTagDao()
                // performBlocking is called with isReadOnly false and inTransaction true, so the
                // DAO work runs on a writable connection inside a transaction and blocks until it
                // finishes.
                performBlocking(dao.database, false, true, DispatchLambda(17, dao, entity))
                return
            }
        }
    }
}
