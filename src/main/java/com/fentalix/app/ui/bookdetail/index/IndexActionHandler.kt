/*
 * Bundles five unrelated callbacks into one Function1 and picks the behaviour by `index`, casting
 * `target` and `p` to the types that branch expects. Index 0 publishes a book and reloads its
 * chapter subscription state. Index 1 reacts to a payment result, 2 turns a page of personalized
 * books into a ComponentResource, 3 routes account data, and any other index stores book models
 * locally. Only branch 2 returns a value of its own; the others return Unit.
 */
package com.fentalix.app.ui.bookdetail.index

import com.fentalix.app.ui.payment.PaymentFragment
import com.fentalix.app.ui.personalized.PersonalizedViewModel
import com.fentalix.app.ui.settings.account.AccountSettingViewModel
import com.elritix.data.ReaderRepository
import com.elritix.data.network.model.BookModel
import app.model.Book
import app.model.PersonalizedFilter
import app.bookmodel.PersonalizedBookListData
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.NoMoreDataResource
import resource.SuccessState
import a3.MessageMapper

class IndexActionHandler(
    val target: Any?,
    private val flag: Boolean,
    private val index: Int,
) : Function1<Any, Any> {
    /**
     * Builds the same handler with `flag` given first; the primary constructor takes `target`,
     * then `flag`, then `index`.
     */
    constructor(flag: Boolean, target: Any?, index: Int) : this(target, flag, index)

    /**
     * If `target` or `p` has the wrong type for the chosen index, the cast throws
     * ClassCastException.
     */
    override fun invoke(p: Any): Any {
        when (index) {
            0 -> {
                val viewModel = target as BookIndexViewModel
                val book = p as Book
                viewModel.bookSubject.onNext(book)
                // reload the chapter list when the book has changed or a refresh was requested
                val forceRefresh = book.lastChapterId != (viewModel.listSubject.value as List<app.model.Chapter>?)?.lastOrNull()?.id || flag
                // The subscription goes into the view model's disposables so it is cleared with
                // them; success goes to BookIndexResultHandler with selector 1 and errors with
                // selector 2.
                viewModel.disposables.add(
                    com.elritix.data.BookDataRepository(viewModel.repository.store).getChapterSubscriptionState(viewModel.bookId, forceRefresh)
                        .doOnSuccess { BookIndexResultHandler(viewModel, 1).invoke(it) }
                        .doOnError { BookIndexResultHandler(viewModel, 2).invoke(it) }
                        .subscribe()
                )
            }
            1 -> {
                val fragment = target as PaymentFragment
                val success = p as Boolean
                // The activity is closed only when `flag` and the payment result are both true;
                // every other combination reloads the product list.
                if (flag && success) {
                    fragment.activity?.finish()
                } else {
                    fragment.viewModel.loadProducts()
                }
            }
            2 -> {
                val viewModel = target as PersonalizedViewModel
                val filter = p as PersonalizedFilter
                val page = filter.data
                val pageBooks = page.bookList as List<app.model.PersonalizedBookItem>
                val resource: ComponentResource<*>
                if (pageBooks.isEmpty()) {
                    // An empty page gives EmptyState.instance when `flag` is false and NoMoreDataResource when it
                    // is true.
                    resource = if (!flag) ComponentResource<Any>(EmptyState.instance) else ComponentResource<Any>(NoMoreDataResource)
                } else {
                    val offset = viewModel.page
                    val books = viewModel.chosenItems
                    viewModel.hasMore = offset == 0
                    // lastBookId of this page is stored as the view model's next page value.
                    viewModel.page = page.lastBookId
                    // chosenItems keeps growing across calls, so the returned resource holds every
                    // page loaded so far, not just this one.
                    books.addAll(pageBooks.map { PersonalizedBookListData(it) })
                    resource = ComponentResource(SuccessState.instance, books)
                }
                return resource
            }
            3 -> {
                val viewModel = target as AccountSettingViewModel
                val resource = p as ComponentResource<List<Pair<String, String>>>
                if (flag) {
                    viewModel.stateSubject.onNext(resource)
                } else {
                    // With `flag` false the list is kept on the view model, and only a success
                    // with an empty string is emitted, on errorSubject rather than stateSubject.
                    viewModel.accounts = resource.data
                    viewModel.errorSubject.onNext(ComponentResource(SuccessState.instance, ""))
                }
            }
            else -> {
                val repository = target as ReaderRepository
                val models = p as List<BookModel>
                val bookStore = repository.store.local
                // `flag` is passed unchanged as the second argument of saveBooks.
                bookStore.saveBooks(models.map { MessageMapper.toBookEntity(it) }, flag)
            }
        }

        return Unit
    }
}
