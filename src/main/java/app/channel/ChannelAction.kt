/*
 * Applies one result of an Rx stream to a ChannelViewModel. The value of kind decides how the
 * result is read, and position picks which entry of viewModel.items changes. Success kinds rebuild
 * the item list and pass it to updateItems. Failure kinds publish to errorSubject and, when items
 * exist, schedule a later action that marks the entry ERROR. Kind 2 is the only one that returns a
 * value, the converted ranking books, which it also caches in pageCache; every other kind returns
 * Unit.
 */
package app.channel

import com.fentalix.app.RxCallback
import com.elritix.domain.model.State
import app.resource.ComponentResource
import app.resource.ErrorResource
import app.model.Book
import app.model.Book2
import app.model.RankingBookList
import app.model.StoreRecommend
import java.util.concurrent.TimeUnit

class ChannelAction(val viewModel: ChannelViewModel, val position: Int, val kind: Int) :
    Function1<Any?, Any?> {
    /**
     * result must have the type its kind expects: StoreRecommend, Throwable, RankingBookList or
     * List<Book>. Any other type throws ClassCastException at the cast.
     */
    override fun invoke(result: Any?): Any {
        when (kind) {
            0 -> {
                val items = viewModel.items
                val item = result as StoreRecommend
                if (item.books.isNotEmpty()) {
                    val newItems = items.mapIndexed { i, it -> if (i == position) it.copy(books = item.books) else it }
                    viewModel.updateItems(newItems)
                } else {
                    // apply changes state on the existing object rather than on a copy, so the
                    // instance already held in viewModel.items is changed before updateItems runs.
                    val newItems = items.mapIndexed { i, it ->
                        if (i == position) it.apply { state = com.elritix.domain.model.State.EMPTY } else it
                    }
                    viewModel.updateItems(newItems)
                    // An empty recommendation is also reported to errorSubject, with a fixed code
                    // and an empty description.
                    viewModel.errorSubject.onNext(ComponentResource(ErrorResource(-5, "")))
                }
                return Unit
            }
            1 -> {
                val cause = result as Throwable
                // With no items there is no entry to mark, so only the error is published.
                // Otherwise a kind-5 action on the same position marks the entry ERROR 200 ms
                // later.
                if (viewModel.items.isNotEmpty()) {
                    // Mark the item as failed after a short delay
                    io.reactivex.Observable.timer(200L, TimeUnit.MILLISECONDS).subscribe(
                        CallbackDispatcher(ChannelAction(viewModel, position, 5), 13),
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                    )
                }
                viewModel.errorSubject.onNext(
                    ComponentResource(
                        ErrorResource(
                            androidx.room.util.SharedHelpers.errorCode(cause, cause),
                            androidx.room.util.SharedHelpers.errorDescription("desc", cause)
                        )
                    )
                )
            }
            // rank api result
            2 -> {
                val rankList = result as RankingBookList
                val books = rankList.list.map {
                    it as Book2
                    val score = it.sourceTotalPv
                    // Scores above 1000 show the total views; lower ones show "0", e.g. 1500 shows its
                    // text and 800 shows "0".
                    val isPaint = if (score > 1000) it.totalPv else "0"
                    Book(
                        it.id, it.name, isPaint, it.cover, it.rankGroupId, it.rankType, it.dataId, it.subCategory, score, position
                    )
                }
                if (books.isNotEmpty()) {
                    // Empty pages are not cached, so loadPage requests that page again next time.
                    // Here position is the page index that loadPage passes in, not the list slot.
                    viewModel.pageCache[position] = books
                }
                // This list becomes the value of the ranking stream, and the kind-4 action later
                // receives it as its result.
                return books
            }
            // rank api error
            3 -> {
                val cause = result as Throwable
                // This matches kind 1, but the delayed action uses kind 6, which falls to the else
                // branch and also marks the entry ERROR.
                if (viewModel.items.isNotEmpty()) {
                    // Mark the item as failed after a short delay
                    io.reactivex.Observable.timer(200L, TimeUnit.MILLISECONDS).subscribe(
                        CallbackDispatcher(ChannelAction(viewModel, position, 6), 14),
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                    )
                }
                viewModel.errorSubject.onNext(
                    ComponentResource(
                        ErrorResource(
                            androidx.room.util.SharedHelpers.errorCode(cause, cause),
                            androidx.room.util.SharedHelpers.errorDescription("desc", cause)
                        )
                    )
                )
            }
            // rank books loaded
            4 -> {
                val rank = result as List<Book>
                val items = viewModel.items.mapIndexed { i, it ->
                    if (i == position) {
                        // copy makes a new object, so unlike kinds 0 and 5 the state set by apply
                        // does not touch the instance still in items. An empty page gives EMPTY,
                        // and any other page gives SUCCESS.
                        it.copy(books = rank, rankTitles = it.rankTitles.map { title -> title })
                            .apply { state = if (rank.isEmpty()) com.elritix.domain.model.State.EMPTY else com.elritix.domain.model.State.SUCCESS }
                    } else it
                }
                viewModel.updateItems(items)
            }
            5 -> {
                // Kind 1 schedules this step. If items was emptied in the meantime, mapIndexed
                // returns an empty list, which updateItems ignores.
                val items = viewModel.items.mapIndexed { i, it ->
                    if (i == position) it.apply { state = com.elritix.domain.model.State.ERROR } else it
                }
                viewModel.updateItems(items)
            }
            else -> {
                val items = viewModel.items.mapIndexed { i, it ->
                    if (i == position) it.apply { state = com.elritix.domain.model.State.ERROR } else it
                }
                viewModel.updateItems(items)
            }
        }
        // Kinds 1, 3, 4, 5 and the else branch all end here.
        return Unit
    }
}
