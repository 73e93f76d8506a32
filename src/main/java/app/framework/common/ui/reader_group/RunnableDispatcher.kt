/*
 * Implements several RxJava actions in one class: the selector picks a branch, and the two untyped
 * constructor arguments are cast to the view model, repository or payload that branch needs. Some
 * branches only push a value into a subject, while others write to preferences or to the Room
 * database through the repository's data source. Arguments of the wrong type throw
 * ClassCastException when run is called, not at construction.
 */
package app.framework.common.ui.reader_group

import io.reactivex.functions.Action
import com.fentalix.app.ui.library.BookshelfViewModel
import com.fentalix.app.ui.reader.end.EndBookViewModel
import com.fentalix.app.ui.search.hint.SearchHintViewModel
import com.elritix.data.DispatchLambda
import com.elritix.data.UserDataRepository
import com.elritix.data.database.AppDatabase
import com.elritix.data.search.database.AppDataBase
import com.elritix.data.BookDataRepository
import app.download.DownloadChapterListViewModel
import entity.SearchHistory
import java.util.ArrayList
import org.json.JSONException
import app.search.SearchViewModel
import resource.EmptyState
import app.resource.ResourceState
import app.resource.ComponentResource
import resource.SuccessState
import androidx.sqlite.SQLiteConnection
import app.comment.request.BookQueryCallable

class RunnableDispatcher(
    val selector: Int,
    val first: Any,
    val second: Any,
) : Action {
    @Throws(JSONException::class)
    override fun run() {
        when (selector) {
            // Emits the id array to the view model's subject as given.
            0 -> {
                (first as ReaderViewModel).idsSubject.onNext(second as IntArray)
            }
            1 -> {
                val viewModel = first as BookshelfViewModel
                val folderName = second as String
                // The user id and folder name are handed with the local source to the task, which
                // runs inside a single database transaction.
                val dataSource = viewModel.repository.coreStore
                val localSource = dataSource.local
                val userId = dataSource.userId()
                val database = localSource.database
                val task = androidx.activity.TypedRunnable(localSource, userId, folderName, 7)
                database.runInTransaction(androidx.room.TransactionBody(task, 1))
            }
            // An empty list is reported as the empty state, and anything else as success carrying
            // the list.
            2 -> {
                val list = second as ArrayList<*>
                (first as EndBookViewModel).errorSubject.onNext(
                    if (list.isEmpty()) ComponentResource(EmptyState.instance) else ComponentResource(SuccessState.instance, list)
                )
            }
            3 -> {
                val viewModel = first as SearchHintViewModel
                val keyword = second as String
                val repository = viewModel.mRepository
                // The database is cast to the search database type to reach its search DAO; any
                // other type throws ClassCastException.
                val dao = (repository.dataSource.database as AppDataBase).searchDao()
                // Removes the keyword from the search history.
                androidx.room.util.performBlocking(dao.database, false, true) { connection: SQLiteConnection ->
                    connection.prepare("delete from `search_keyword_history` where keyword = ?").use { it.bindText(1, keyword); it.step() }
                }
            }
            4 -> {
                val b1 = first as UserDataRepository
                val c1 = second as Pair<*, *>
                // The pair's first value is the preference key and is always set to true; the
                // second value is not read.
                b1.dataSource.preferences.putBoolean(c1.first as String, true)
            }
            5 -> {
                val repository = first as UserDataRepository
                val nick = second as String
                val localSource = repository.dataSource.local
                val dao = localSource.database.userDao()
                val user = dao.getUser()
                // When no user row exists, the nickname change is dropped without error.
                if (user != null) {
                    user.nick = nick
                    localSource.database.snapshotStore().saveSnapshot(user)
                }
            }
            6 -> {
                val viewModel = first as SearchViewModel
                val c1 = second as String
                val repository = viewModel.repository
                // The keyword is trimmed before it is stored, so leading or trailing spaces never
                // reach the history.
                val keyword = c1.trim()
                val dao = (repository.dataSource.database as AppDataBase).searchDao()
                val history = SearchHistory()
                history.keyword = keyword
                // The history entry is written through performBlocking, so run does not return
                // until the block ends.
                androidx.room.util.performBlocking(dao.database, false, true, DispatchLambda(26, dao, history))
            }
            else -> {
                val b1 = first as Set<*>
                val repository = (second as DownloadChapterListViewModel).repository
                // Each element is a book id given as a Number. For each book, the downloaded
                // chapter id list is replaced with an empty one, a query keyed by book and user
                // runs on the download DAO's database, and the book's cache is deleted, in that
                // order. An empty set does nothing.
                for (elem in b1) {
                    val bookId = (elem as Number).toInt()
                    // A new repository wrapper is built over the same store on every pass.
                    BookDataRepository(repository.store).saveDownloadedChapterIds(bookId, emptyList())
                    val dataSource = repository.store
                    val localSource = dataSource.local
                    val userId = dataSource.userId()
                    androidx.room.util.performBlocking(
                        localSource.database.downloadDao().database,
                        false,
                        true,
                        BookQueryCallable(bookId, userId, 13)
                    )
                    repository.deleteCache(bookId)
                }
            }
        }
    }

}
