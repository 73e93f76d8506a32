/*
 * Applies the result of a section or ranking request to one entry of SectionViewModel.items,
 * picked by index, and kind picks the step. Each update builds a fresh list and passes it to
 * updateItems, which replaces items and publishes it on updateSubject. The error kinds also push
 * an ErrorResource on stateSubject and schedule a later ERROR mark through CallbackAdapter. Only
 * kind 2 returns a value, the converted book list, so it is the one used with map; the rest return
 * Unit.
 */
package app.quasalix

import com.elritix.domain.model.State
import java.util.concurrent.TimeUnit
import app.model.Book
import app.model.Book2
import app.model.RankingBookList
import app.model.StoreRecommend
import app.resource.ComponentResource
import app.resource.ErrorResource

class ItemUpdateFunction(
    val viewModel: SectionViewModel,
    val index: Int,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * The new list is always built before updateItems runs, because updateItems clears items, so
     * passing items itself would empty it before the copy. updateItems also drops empty lists, so
     * nothing changes while items is empty.
     */
    override operator fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val item = viewModel.items
                val newItems = (p1 as StoreRecommend)
                if (newItems.books.isNotEmpty()) {
                    viewModel.updateItems(ArrayList<StoreRecommend>(item.size).apply {
                        for ((position, it) in item.withIndex()) {
                            if (position == index) {
                                // copy makes a new entry, so anything still holding the old entry
                                // keeps the previous books.
                                add(it.copy(books = newItems.books))
                            } else {
                                add(it)
                            }
                        }
                    })
                } else {
                    viewModel.updateItems(ArrayList<StoreRecommend>(item.size).apply {
                        for ((position, it) in item.withIndex()) {
                            if (position == index) {
                                // Here state is set on the existing entry, so the change also
                                // shows through the old list.
                                it.state = State.EMPTY
                            }
                            add(it)
                        }
                    })
                    // Besides marking the entry, an empty result is reported on stateSubject as an
                    // ErrorResource with code -5.
                    viewModel.stateSubject.onNext(ComponentResource<Any>(ErrorResource(-5, "")))
                }
            }

            1 -> {
                val throwable = p1 as Throwable
                viewModel.apply {
                    // Kind 6 is not a listed case, so the Long tick reaches the else branch, which
                    // sets ERROR at index.
                    if (items.isNotEmpty()) {
                        // Marks the item as failed shortly after the error.
                        io.reactivex.Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(
                            CallbackAdapter(8, ItemUpdateFunction(this, index, 6)),
                            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                        )
                    }
                    stateSubject.onNext(
                        ComponentResource<Any>(
                            ErrorResource(
                                code = androidx.room.util.SharedHelpers.errorCode(throwable, throwable),
                                message = androidx.room.util.SharedHelpers.errorDescription("desc", throwable)
                            )
                        )
                    )
                }
            }

            // Every list entry must be a Book2 or the cast throws. totalPv is kept only when
            // sourceTotalPv is above 1000: 1500 keeps totalPv, while 1000 or 800 gives "0".
            2 -> {
                (p1 as RankingBookList).run {
                    return ArrayList<Book>(list.size).apply {
                        for (item in list) {
                            item as Book2
                            add(
                                Book(
                                    item.id,
                                    item.name,
                                    if (item.sourceTotalPv > 1000) item.totalPv else "0",
                                    item.cover,
                                    item.rankGroupId,
                                    item.rankType,
                                    item.dataId,
                                    item.subCategory,
                                    item.sourceTotalPv,
                                    index
                                )
                            )
                        }
                    }.also { newItems ->
                        if (newItems.isNotEmpty()) {
                            // Only non-empty results are cached, so an empty ranking is fetched
                            // again next time. refreshRank passes the rank id as index, so the key
                            // is the rank id.
                            viewModel.rankCache[index] = newItems
                        }
                    }
                }
            }

            3 -> {
                val throwable = p1 as Throwable
                viewModel.apply {
                    // Same steps as kind 1, but the tick goes through kind 5, which also lands in
                    // the else branch.
                    if (items.isNotEmpty()) {
                        // Marks the item as failed shortly after the error.
                        io.reactivex.Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(
                            CallbackAdapter(7, ItemUpdateFunction(this, index, 5)),
                            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                        )
                    }
                    stateSubject.onNext(
                        ComponentResource<Any>(
                            ErrorResource(
                                code = androidx.room.util.SharedHelpers.errorCode(throwable, throwable),
                                message = androidx.room.util.SharedHelpers.errorDescription("desc", throwable)
                            )
                        )
                    )
                }
            }

            // apply sets the state on the copy: SUCCESS for books, EMPTY for an empty list. The
            // earlier entry keeps its state.
            4 -> {
                val newItems = p1 as List<Book>
                viewModel.updateItems(ArrayList<StoreRecommend>(viewModel.items.size).apply {
                    for ((position, it) in viewModel.items.withIndex()) {
                        if (position == index) {
                            add(
                                it.copy(
                                    books = newItems,
                                    titles = ArrayList(it.titles).apply { }).apply {
                                    state =
                                        if (newItems.isEmpty()) State.EMPTY else State.SUCCESS
                                }
                            )
                        } else {
                            add(it)
                        }
                    }
                })
            }

            else ->{
                // Reached by the delayed error ticks; p1 must be a Long, so an unlisted kind given
                // anything else fails this cast.
                p1 as Long
                viewModel.updateItems( ArrayList<StoreRecommend>(viewModel.items.size).apply {
                    for ((position, it) in viewModel.items.withIndex()) {
                        if (position == index) {
                            it.state = State.ERROR
                        }
                        add(it)
                    }
                })
            }

        }

        return Unit
    }
}
