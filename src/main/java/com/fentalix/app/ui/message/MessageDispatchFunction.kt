/*
 * Runs one of several callbacks behind a single Function1, chosen by branch in invoke. Branch 0
 * pushes a message result and removed topic ids into a MessageViewModel. Branches 1 to 3 write a
 * fetched model to the repository cache as JSON with a timestamp, then emit it and complete the
 * emitter. Branch 4 delegates to HomeController.handleAction, branch 5 merges new shelf books with
 * the stored ones inside a database transaction, and any other branch renames a shelf folder on a
 * SQLite connection. The constructors only store values, and invoke casts target, argument and
 * input to the types its branch expects, so a mismatched combination fails with
 * ClassCastException.
 */
package com.fentalix.app.ui.message

import androidx.room.TransactionBody
import androidx.work.MiscHelpers
import com.fentalix.app.ui.home.HomeController
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.ContentRepository
import com.elritix.data.SocialRepository
import com.elritix.data.CoreDataRepository
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RankingTabListModelJsonAdapter
import com.elritix.data.network.model.StoreRecommendModel
import app.db.migrations.AppHelper
import io.reactivex.Emitter
import group.deny.h5.StepDispatcher
import app.reflect.JsonUtil
import kotlin.jvm.internal.Ref
import app.database.factory.FolderSyncTask as ShelfMergeTask
import app.model.Message2
import app.model.StoreRecommend
import app.book.entity.BookShelfEntity as ShelfBook
import java.util.ArrayList

/**
 * Shared callback whose behaviour is selected by [branch]; [target] and [argument]
 * hold the values captured for that branch.
 */
class MessageDispatchFunction : Function1<Any?, Any?> {
    /**
     * Selects the case run by invoke; 0 through 5 have their own cases and every other value falls
     * to the folder rename.
     */
    @JvmField
    val branch: Int
    /**
     * In branch 0 it gates the unread decrement, in branches 1 to 3 it is the cache key suffix, in
     * branch 4 it is passed on, and in branch 5 and the rename it is the user id.
     */
    @JvmField
    val index: Int
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?

    constructor(
        index: Int,
        viewModel: MessageViewModel,
        topicIds: IntArray
    ) {
        // This constructor always selects branch 0.
        this.branch = 0
        this.index = index
        this.target = viewModel
        this.argument = topicIds
    }

    /**
     * Same fields as the next constructor; the two differ only in whether index or argument comes
     * second.
     */
    constructor(
        target: Any?,
        index: Int,
        argument: Any?,
        branch: Int
    ) {
        this.branch = branch
        this.target = target
        this.index = index
        this.argument = argument
    }

    constructor(
        target: Any?,
        argument: Any?,
        index: Int,
        branch: Int
    ) {
        this.branch = branch
        this.target = target
        this.argument = argument
        this.index = index
    }

    override fun invoke(input: Any?): Any? {
        when (branch) {
            0 -> {
                val viewModel = target as MessageViewModel
                val topicIds = argument as IntArray
                val it = input as Message2
                // Only index 0 also lowers the unread count; other indexes just re-emit the
                // message and the ids.
                if (index == 0) {
                    viewModel.unReadCount--
                }
                viewModel.resultSubject.onNext(it)
                viewModel.removedIdsSubject.onNext(topicIds)
                return Unit
            }
            1 -> {
                val repository = target as SocialRepository
                @Suppress("UNCHECKED_CAST")
                val resultEmitter = argument as Emitter<Any?>
                val it = input as RankingTabListModel
                val cache = repository.coreStore.cache
                val prefix = cache.keyPrefix()
                // With prefix "p" and index 3 this gives "p:rank_tab2:3", and the time key below
                // becomes "p:p:rank_tab2:3:time" because the prefix is added again.
                val key = "$prefix:rank_tab2:$index"
                cache.putString(key, RankingTabListModelJsonAdapter(cache.cacheContext.moshi).toJson(it))
                val timeKey = "$prefix:$key:time"
                cache.putLong(System.currentTimeMillis(), timeKey)
                // The value is emitted only after both cache writes, and onComplete follows, so a
                // subscriber sees a single item.
                resultEmitter.onNext(it)
                resultEmitter.onComplete()
                return Unit
            }
            2 -> {
                val repository = target as CoreDataRepository
                @Suppress("UNCHECKED_CAST")
                val resultEmitter = argument as Emitter<Any?>
                val it = input as NewGenreListModel
                val cache = repository.coreStore.cache
                val prefix = cache.keyPrefix()
                val key = "$prefix:newGenre:$index"
                cache.putString(key, NewGenreListModelJsonAdapter(cache.cacheContext.moshi).toJson(it))
                val timeKey = "$prefix:$key:time"
                cache.putLong(System.currentTimeMillis(), timeKey)
                resultEmitter.onNext(it)
                resultEmitter.onComplete()
                return Unit
            }
            3 -> {
                val repository = target as ContentRepository
                @Suppress("UNCHECKED_CAST")
                val resultEmitter = argument as Emitter<Any?>
                val it = input as List<*>
                val cache = repository.store.cache
                val currentTimeMillis = System.currentTimeMillis()
                val userId = repository.store.userId().toString()
                val prefix = cache.keyPrefix()
                // The adapter is built for List<StoreRecommendModel>, so each element of input
                // must serialise as that model.
                val json = cache.cacheContext.moshi
                    .adapter<Any>(MiscHelpers.parameterizedType(List::class.java, StoreRecommendModel::class.java), JsonUtil.NO_ANNOTATIONS, null)
                    .toJson(it)
                // Both keys end with index and the user id, so each user keeps a separate entry
                // per index; the timestamp is written before the JSON.
                cache.putLong(currentTimeMillis, "$prefix:store_recommend_new_type_time${index}_$userId")
                cache.putString("$prefix:store_recommend_new_type${index}_$userId", json)
                resultEmitter.onNext(it)
                resultEmitter.onComplete()
                return Unit
            }
            4 -> return HomeController.handleAction(
                target as StoreRecommend,
                argument as HomeController,
                index,
                input as String
            )
            5 -> {
                val dispatcher = target as SplashDispatcher
                val newItems = argument as ArrayList<ShelfBook>
                // Expects the dispatcher's target to be an AppHelper wrapping an AppDatabase;
                // anything else fails the casts.
                val database = (dispatcher.target as AppHelper).wrapped as AppDatabase
                // Cached books that are not part of the new items.
                val cacheBooks = (androidx.room.util.performBlocking(
                    database.bookShelfDao().database,
                    true,
                    false,
                    StepDispatcher(27)
                ) as List<ShelfBook>).filterTo(ArrayList()) { book -> newItems.none { it.bookId == book.bookId } }
                val dao = database.bookShelfDao()
                val userId = index
                // The number of books on the shelf; none counted gives 0.
                val maxPosition = dao.getCount(userId) ?: 0
                // The sort bounds are held in Ref.FloatRef, a mutable holder, so the merge task
                // receives the holders rather than plain floats.
                val maxSort = Ref.FloatRef()
                maxSort.element = database.bookShelfDao().getRating(userId)
                val minSort = Ref.FloatRef()
                minSort.element = database.bookShelfDao().getScore(userId)
                val task = ShelfMergeTask(maxPosition, dispatcher, userId, cacheBooks, newItems, minSort, maxSort)
                // The task is wrapped and handed to runInTransaction, so its database work runs
                // inside one transaction.
                database.runInTransaction(TransactionBody(task, 1))
                // Returns true when any stored book is missing from the new items; stored ids 1,
                // 2, 3 against new id 2 keep books 1 and 3, giving true.
                return cacheBooks.isNotEmpty()
            }
            else -> {
                val newFolderName = target as String
                val oldFolderName = argument as String
                val connection = input as androidx.sqlite.SQLiteConnection
                // Placeholders bind in order: new name, old name, then index as the user id, so
                // only that user's rows with the old folder name change.
                val statement = connection.prepare("update book_shelf set folderName=? where folderName=? and userId=?")
                try {
                    statement.bindText(1, newFolderName)
                    statement.bindText(2, oldFolderName)
                    statement.bindLong(3, index.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
        }
    }
}
