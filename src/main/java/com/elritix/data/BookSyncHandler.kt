/*
 * Runs one of nine book-shelf steps, chosen by caseIndex, on the value it is given, using the
 * repository passed in as parent for the store, preferences and database. Some branches parse
 * cloud responses, and one checks the shelf limit before a book is added. One branch inserts a
 * book into the local shelf. Branch 7 either merges the cloud shelf with the local one or replaces
 * the local one, then chains branch 3 or 4. Branch 7 writes the per-user migration flag and branch
 * 3 reads it, so branch 7 must run first for the flag to reflect the last pull.
 */
package com.elritix.data

import app.framework.common.ui.reader_group.ChapterLoadCallback2
import com.fentalix.app.ui.message.MessageDispatchFunction
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.CloudBookDataModel
import com.elritix.data.network.model.CloudBookDataModelJsonAdapter
import app.db.migrations.AppHelper
import io.reactivex.Single
import a3.MessageMapper
import com.fentalix.app.FunctionAdapter
import app.reflect.JsonUtil
import app.database.factory.PositionSyncTask
import com.fentalix.app.FunctionAdapter as PositionSyncTask2
import app.model.Book
import app.book.entity.BookShelfEntity
import app.book.entity.ExtendBookEntity
import app.book.entity.ImageEntity
import scheduler.SchedulerProvider
import okhttp3.ResponseBody
import com.fentalix.app.ui.splash.SplashDispatcher
import com.fentalix.app.FunctionAdapter as CallbackDispatcher
import entitymapper.toShelfEntities
import shelfmapper.toSyncData
import com.elritix.data.network.model.CloudBookModel

/**
 * Each instance only ever runs the branch fixed by caseIndex, and the expected type of value
 * depends on that branch, so a wrong type fails with a ClassCastException.
 */
class BookSyncHandler(val parent: CoreDataRepository, val caseIndex: Int) :
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {

        val b1 = parent

        when (this.caseIndex) {
            0 -> {
                val body = value as ResponseBody
                val preferences = b1.coreStore.preferences
                // string() reads the whole body into memory at once, and a response body can be
                // read only once.
                val string: String = body.string()
                // fromJson returns null when the body is the JSON literal null, and that null is
                // passed on unchanged.
                return CloudBookDataModelJsonAdapter(preferences.cacheContext.moshi).fromJson(string)

            }

            1 -> {
                val book22: Book = value as Book
                val coreStore2 = b1.coreStore
                val database3 = coreStore2.database
                val i = coreStore2.getUserId()
                // The count is per user, and a null count is treated as 0 below.
                val count = database3.database.bookShelfDao().getCount(i)
                // the bookshelf holds at most 100 books
                if ((count ?: 0) >= 100) {
                    // With 99 books the book passes through; with 100 or more the Single fails
                    // with code -3 and nothing is added.
                    return Single.error<Book>(ResolvedErrorException(-3, "ERROR_BOOKSHELF_FULL"))
                }
                return Single.just(book22)

            }

            2 -> {
                val b0: Book = value as Book
                val coreStore3 = b1.coreStore
                val database4 = coreStore3.database
                val i = b0.id
                val i3 = b0.name
                val i4 = b0.chapterCount
                val bookImage = b0.cover
                // A book without a cover is stored with a null image rather than an empty one.
                val imageEntity = if (bookImage != null) ImageEntity(
                    bookImage.vert,
                    bookImage.horz
                ) else null
                val str5 = b0.subclassName
                val i5 = b0.lastChapterId
                val str6 = b0.lastChapterTitle
                val j = b0.updateTime
                val i6 = b0.status
                val i7 = b0.sectionId
                val userId: Int = coreStore3.getUserId()
                val section = coreStore3.preferences.getSection()
                val appDatabase = database4.database
                val bookShelf = appDatabase.bookShelfDao()
                val tid = i.toString()
                // Blocking read keyed by user id and the book id as a string; a null result means
                // this book is not yet on the user's shelf.
                val queryBookShelf2: BookShelfEntity? =
                    androidx.room.util.performBlocking(bookShelf.database, true, false,
                        androidx.work.impl.model.FixedStatementRunner(userId, tid, 6)) as BookShelfEntity?
                val balance: Float = appDatabase.bookShelfDao().getRating(userId)
                val newBalance: Float = appDatabase.bookShelfDao().getScore(userId)
                if (queryBookShelf2 != null) {
                    // The transaction runs once either value reaches 10000: at 9999.0 it is
                    // skipped, at 10000.0 it runs.
                    if (newBalance >= 10000.0f || balance >= 10000.0f) {
                        val run = PositionSyncTask(SplashDispatcher(AppHelper(appDatabase), 0), userId, 0)
                        appDatabase.runInTransaction(androidx.room.TransactionBody(run, 1))
                    }
                    // Rows whose bookType is 1 skip this second blocking call; other rows get it
                    // with their own tId and code 5.
                    if (queryBookShelf2.bookType != 1) {
                        val bookShelf2 = appDatabase.bookShelfDao()
                        androidx.room.util.performBlocking(bookShelf2.database, false, true,
                            androidx.work.impl.model.FixedStatementRunner(userId, queryBookShelf2.tId, 5))
                    }
                }
                // queryBookShelf2 is never reassigned, so exactly one of the two branches runs for
                // each call.
                if (queryBookShelf2 == null) {
                    val newBookShelf = BookShelfEntity()
                    newBookShelf.userId = userId
                    newBookShelf.sectionId = i7
                    newBookShelf.bookUpdate = j
                    newBookShelf.bookStatus = i6
                    newBookShelf.bookChapters = i4
                    newBookShelf.lastChapterId = i5
                    newBookShelf.lastChapterTitle = str6
                    newBookShelf.bookId = i
                    newBookShelf.bookName = i3
                    newBookShelf.subClassName = str5
                    newBookShelf.cover = imageEntity
                    // tId matches the key used in the lookup above, so adding the same book again
                    // finds this row instead of inserting a duplicate.
                    newBookShelf.tId = newBookShelf.bookId.toString()
                    // With getRating giving 7.0 and getScore giving 3.0, the new row gets order
                    // 8.0 and orderFile 4.0.
                    newBookShelf.order = balance + 1.0f
                    newBookShelf.orderFile = newBalance + 1.0f
                    // Seconds, not milliseconds.
                    newBookShelf.createTime = System.currentTimeMillis() / 1000L
                    newBookShelf.bookUpdateState = false
                    // Setting bookType to 1 means a later add of the same book skips the code-5
                    // call.
                    newBookShelf.bookType = 1
                    appDatabase.bookShelfDao().saveBookmarks(newBookShelf)
                }
                return Unit

            }

            3 -> {
                val coreStore3 = b1.coreStore
                val preferences = coreStore3.preferences
                val userId = coreStore3.getUserId()
                // The flag is false when it was never stored for this user.
                val flag: Boolean = preferences.getBoolean("uer_is_migration:$userId", false)
                val database5 = coreStore3.database
                val i = coreStore3.getUserId()
                // The shelf is read and converted when invoke runs, not when the result is
                // subscribed to.
                val just = Single.just(
                    database5.database.bookShelfDao().positionQueryCallable(i).toSyncData())
                // Wrapped as case 0, DataMapper(26) acts as a Boolean predicate; when it returns
                // false the Maybe is empty and the stream completes without calling the mapper.
                val filtered = just.filter(FunctionDispatcher(0, DataMapper(26)))
                return io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable(
                    filtered,
                    FunctionDispatcher(1, BookShelfSyncMapper(b1, flag, 0)) as io.reactivex.functions.Function<Any, io.reactivex.CompletableSource>
                )

            }

            4 -> {
                val z: Boolean = value as Boolean
                val b0: Any = if (z) {
                    // true pushes the shelf through parent; false completes at once with nothing
                    // sent.
                    b1.pushBookshelf()
                } else {
                    io.reactivex.Completable.complete()
                }
                return b0

            }

            5 -> {
                val n0 = value as ResponseBody
                val preferences2 = b1.coreStore.preferences
                val string2: String = n0.string()
                // newParameterizedType builds the List<CloudBookModel> type so Moshi parses a JSON
                // array of those models.
                val list3 = preferences2.cacheContext.moshi.adapter<List<CloudBookModel>>(
                    com.squareup.moshi.Types.newParameterizedType(List::class.java, CloudBookModel::class.java),
                    JsonUtil.NO_ANNOTATIONS,
                    null
                ).fromJson(string2)
                // A JSON null body yields an empty list, so callers never receive null.
                return list3 ?: emptyList<CloudBookModel>()

            }

            6 -> {
                val b12: BookModel = value as BookModel
                // Returns whatever saveBook returns for the mapped entity.
                return b1.coreStore.database.saveBook(MessageMapper.toBookEntity(b12))

            }

            7 -> {
                val coreStore4 = b1.coreStore
                val n1: CloudBookDataModel = value as CloudBookDataModel
                val cloudBookDataModel2 = n1.books

                val bookShelf118: io.reactivex.Single<*>
                // A first pull merges cloud and local shelves; any later pull writes the cloud
                // list alone.
                if (n1.isFirstPull) {
                    val preferences3 = coreStore4.preferences
                    val userId = coreStore4.getUserId()
                    // Stored as true before the merge so that branch 3, run from doFinally below,
                    // reads it.
                    preferences3.putBoolean("uer_is_migration:$userId", true)
                    val database8 = coreStore4.database
                    val cloudBooks = cloudBookDataModel2.toShelfEntities()
                    val j = coreStore4.getUserId()
                    val appDatabase = database8.database
                    // Blocking read of the user's local shelf that runs when invoke is called, on
                    // the calling thread, not under the scheduler set below.
                    val localBooks = androidx.room.util.performBlocking(appDatabase, true, false,
                        androidx.work.impl.model.v_2(j, 28)) as List<*>
                    val merged = ArrayList<Any?>()

                    // local books that are also in the cloud list
                    val inCloud = ArrayList<Any?>()
                    // Every match here and below compares bookId with firstOrNull, so the cost
                    // grows with local size times cloud size.
                    for (item in localBooks) {
                        val extendBook = item as ExtendBookEntity
                        if (cloudBooks.firstOrNull { extendBook.bookId == (it as BookShelfEntity).bookId } != null) {
                            inCloud.add(item)
                        }
                    }
                    // Books on both sides are rebuilt from local data, with an empty string and
                    // zero order values, and their cloud copies are dropped.
                    val inCloudEntities = ArrayList<BookShelfEntity>(inCloud.size)
                    for (item in inCloud) {
                        val extendBook = item as ExtendBookEntity
                        val book = extendBook.book
                        val bookId = extendBook.bookId
                        inCloudEntities.add(BookShelfEntity(j, book.sectionId, book.status, book.bookUpdateTime,
                            book.chapterCount, book.lastChapterId, book.lastChapterTitle, extendBook.isGive,
                            bookId, book.name, book.subcategory, book.cover, extendBook.badgeText,
                            extendBook.badgeColor, bookId.toString(), "", 0.0f, 0.0f, 0, extendBook.favTime,
                            extendBook.book.bookUpdateState))
                    }

                    // cloud books that are missing locally
                    val cloudOnly = ArrayList<Any?>()
                    for (item in cloudBooks) {
                        val cloudBook = item as BookShelfEntity
                        if (localBooks.firstOrNull { cloudBook.bookId == (it as ExtendBookEntity).bookId } == null) {
                            cloudOnly.add(item)
                        }
                    }

                    // local books that are missing in the cloud list
                    val localOnly = ArrayList<Any?>()
                    for (item in localBooks) {
                        val extendBook = item as ExtendBookEntity
                        if (cloudBooks.firstOrNull { extendBook.bookId == (it as BookShelfEntity).bookId } == null) {
                            localOnly.add(item)
                        }
                    }
                    val localOnlyEntities = ArrayList<BookShelfEntity>(localOnly.size)
                    for (item in localOnly) {
                        val extendBook = item as ExtendBookEntity
                        val book = extendBook.book
                        val bookId = extendBook.bookId
                        localOnlyEntities.add(BookShelfEntity(j, book.sectionId, book.status, book.bookUpdateTime,
                            book.chapterCount, book.lastChapterId, book.lastChapterTitle, extendBook.isGive,
                            bookId, book.name, book.subcategory, book.cover, extendBook.badgeText,
                            extendBook.badgeColor, bookId.toString(), "", 0.0f, 0.0f, 0, extendBook.favTime,
                            extendBook.book.bookUpdateState))
                    }
                    // Order is local-only, then cloud-only, then shared: local {1, 2} and cloud
                    // {2, 3} give [1, 3, 2].
                    merged.addAll(localOnlyEntities)
                    merged.addAll(cloudOnly)
                    merged.addAll(inCloudEntities)
                    // The count is read before the merged list is written; null becomes 0.
                    val i7 = appDatabase.bookShelfDao().getCount(j) ?: 0
                    val obj2 = Single.just(merged)
                    val callback = ChapterLoadCallback2(i7, j, SplashDispatcher(AppHelper(appDatabase), 0), merged)
                    val adapter = FunctionAdapter(callback, 28)
                    // subscribeOn moves only the doOnSuccess work to the background scheduler.
                    val scheduled = obj2.doOnSuccess(adapter).subscribeOn(SchedulerProvider.background)
                    // doFinally runs branch 3 after success, error or disposal.
                    bookShelf118 = scheduled.doFinally(CallbackDispatcher(20, BookSyncHandler(b1, 3)))

                } else {
                    val preferences3 = coreStore4.preferences
                    val userId = coreStore4.getUserId()
                    // Stored as false, so branch 3 later reads that this pull was not a first
                    // pull.
                    preferences3.putBoolean("uer_is_migration:$userId", false)
                    val database7 = coreStore4.database
                    val cloudBooks = cloudBookDataModel2.toShelfEntities()
                    val j = coreStore4.getUserId()
                    val obj2 = Single.just(cloudBooks)
                    val dispatch = MessageDispatchFunction(SplashDispatcher(AppHelper(database7.database), 0), j, cloudBooks, 5)
                    val scheduled = obj2.map(PositionSyncTask2(dispatch, 0))
                        .subscribeOn(SchedulerProvider.background)
                    // Chains branch 4 the same way the first-pull path chains branch 3.
                    bookShelf118 = scheduled.doFinally(CallbackDispatcher(22, BookSyncHandler(b1, 4)))
                }
                return bookShelf118

            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<BookModel>
                val coreStore3 = b1.coreStore
                val database4 = coreStore3.database
                // Here value is a list of BookModel, converted to shelf entities and written for
                // the current user.
                val books = MessageMapper.toBookShelfEntities(list)
                val userId = coreStore3.getUserId()
                val obj2 = Single.just(books)
                val dispatch = MessageDispatchFunction(SplashDispatcher(AppHelper(database4.database), 0), userId, books, 5)
                val scheduled = obj2.map(PositionSyncTask2(dispatch, 0))
                    .subscribeOn(SchedulerProvider.background)
                // fromSingle drops the mapped value and only signals completion or error.
                return io.reactivex.Completable.fromSingle(scheduled)
            }
        }
    }
}
