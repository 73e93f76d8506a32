/*
 * Wraps one of six deferred actions, each run when invoke is called, with the owner's type set by
 * kind and the index used as a list position or key. Kind 0 deletes the bookmark at a list
 * position in the background. Kinds 1 and 2 open a report dialog whose submit callback is a
 * BookDetailAction carrying the same index. The remaining kinds read repository preferences and
 * caches: popup operations active now, the sorted keys of a chapter cache, or shielded chapters.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.BookDetailFragment
import com.fentalix.app.ui.bookdetail.BookDetailAction
import com.fentalix.app.ui.comment.CommentFragment
import com.fentalix.app.ui.comment.dialog.CommentReportDialog
import com.elritix.data.CoreDataRepository
import com.fentalix.app.ConsumerAdapter
import com.elritix.data.ReaderRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import app.storage.CacheContextWrapper
import app.model.Bookmark
import scheduler.SchedulerProvider
import app.network.ApiService
import android.support.v4.media.session.z
import java.util.TreeSet
import kotlin.Pair

/**
 * The owner is cast unchecked according to kind, so a mismatched owner throws ClassCastException.
 */
class ReaderLazyAction(
    val owner: Any,
    val index: Int, val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val fragment = owner as WelvaNoFragment
                val viewModel = fragment.viewModel
                // The id is read on the calling thread from the adapter position; only the delete
                // runs on the background scheduler.
                val bookmarkId = (fragment.mBookmarkAdapter.data[index] as Bookmark).id
                val disposable = io.reactivex.Completable.fromAction { viewModel.deleteBookmark(bookmarkId!!) }.subscribeOn(SchedulerProvider.background).subscribe()
                viewModel.disposables.add(disposable)
                Unit
            }
            1 -> {
                val fragment = owner as BookDetailFragment
                val dialog = CommentReportDialog()
                dialog.submitCallback = BookDetailAction(fragment, index, 0)
                dialog.show(fragment.childFragmentManager, null)
                Unit
            }
            2 -> {
                val fragment = owner as CommentFragment
                val dialog = CommentReportDialog()
                // The two report branches differ only in the fragment type and the kind passed to
                // BookDetailAction.
                dialog.submitCallback = BookDetailAction(fragment, index, 1)
                dialog.show(fragment.childFragmentManager, null)
                Unit
            }
            3 -> {
                val repository = owner as CoreDataRepository
                val context = repository.coreStore
                val preferences = context.preferences
                val userId = context.userId()
                val prefix = preferences.keyPrefix()
                // The keys combine prefix, user id and index, so each user and index has its own
                // cache; a blank entry yields save time 0, which always counts as stale and
                // triggers a refresh.
                val cached = preferences.getString("$prefix:$userId-$index:act_operation", "")
                val pair = if (cached.isBlank()) {
                    Pair(0L, ActOperationListModel())
                } else {
                    val savedAt = preferences.getLong("$prefix:$userId-$index:act_operation_time")
                    val model = ActOperationListModelJsonAdapter(preferences.cacheContext.moshi).fromJson(cached)
                    Pair(savedAt, model ?: ActOperationListModel())
                }
                val savedAt = pair.first
                val operations = pair.second
                // Refresh the cached operations in the background after 30 minutes
                if (savedAt + 1800000L < System.currentTimeMillis()) {
                    val request = (context.remote.api as ApiService).getPopupAdsense(index)
                    val consumer = ConsumerAdapter(10, BookDetailAction(repository, index, 4))
                    // The refreshed list is handled by a kind-4 BookDetailAction, while this call
                    // still returns the previously cached operations.
                    request.doOnSuccess(consumer).subscribe()
                }
                // Start and end times are multiplied by 1000 to compare with the clock in
                // milliseconds; both bounds are strict, so an operation starting at exactly the
                // current millisecond is left out.
                val active = operations.list.filter {
                    it.startTime * 1000L < System.currentTimeMillis() &&
                        it.endTime * 1000L > System.currentTimeMillis()
                }
                operations.copy(active, operations.total).z()
            }

            4 -> {
                val storage = (owner as ReaderRepository).store.preferences.cacheContext
                val keys = CacheContextWrapper.chapterCache(index).allKeys()
                // The TreeSet sorts the keys and drops duplicates, and a null key array yields an
                // empty set.
                val set = TreeSet<String>()
                (keys ?: arrayOf<String>()).toCollection(set)
                set
            }
            else -> {
                (owner as UserDataRepository).dataSource.preferences.getShieldedChapters(index)
            }
        }
    }
}
