/*
 * Loads and holds the state of a personalized book screen: the tag list, a filtered and paged book
 * list, and the removal of single books from the chosen list. Results reach views through
 * BehaviorSubjects, so a new subscriber gets the latest value straight away. loadTags runs once
 * from init, and the constructor is where that call starts. loadBooks reads its filter from
 * contentSubject, so a filter must be emitted there first or the !! throws. Each Rx subscription
 * goes into disposables, and onCleared cancels them and resets paging.
 */
package com.fentalix.app.ui.personalized

import androidx.lifecycle.ViewModel
import app.network.ApiService
import app.bookmodel.BlockPopData
import app.bookmodel.BookFilterData
import app.bookmodel.FilterData
import app.model.BookClass
import app.bookmodel.PersonalizedBookListData
import app.bookmodel.TagLevel2Data
import com.fentalix.app.ui.bookdetail.index.IndexActionHandler
import com.fentalix.app.ui.library.ErrorResultMapper
import com.elritix.data.CoreDataRepository
import com.elritix.data.FunctionDispatcher
import com.elritix.data.ModelMapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.resource.ComponentResource
import resource.EmptyState
import resource.LoadingState
import resource.SuccessState
import java.util.LinkedHashSet

class PersonalizedViewModel(
    val repository: CoreDataRepository
) : ViewModel() {

    /**
     * Clearing this in onCleared cancels every request that loadBooks, loadTags or
     * updateSelectedTags started and that is still running.
     */
    val disposables = CompositeDisposable()
    /**
     * Paging state that loadBooks sends with each fetch; loadBooks(true), resetPaging and
     * onCleared reset it to page 0 with more expected.
     */
    var hasMore = true
    var page = 0
    val tagStateSubject = BehaviorSubject.create<ComponentResource<List<TagLevel2Data>>>()
    val contentSubject = BehaviorSubject.create<BookFilterData>()

    /**
     * Read from the repository once, when the ViewModel is built; later changes in the repository
     * do not show up here.
     */
    var defaultSex = repository.getPersonalizedFilterState()
    var defaultSortType = repository.getPersonalizedFilterSort()

    val tagItems: ArrayList<BookClass> = ArrayList()
    var bookItems: ArrayList<FilterData> = ArrayList()

    val resultSubject = BehaviorSubject.create<ComponentResource<List<PersonalizedBookListData>>>()
    val refreshSubject = BehaviorSubject.create<ComponentResource<Boolean>>()
    val chosenItems = ArrayList<PersonalizedBookListData>()
    /**
     * Insertion-ordered and free of duplicates; the only change made to it in this class is the
     * clear in onCleared.
     */
    val pendingIds = LinkedHashSet<Int>()

    init {
        loadTags(true)
    }

    override fun onCleared() {
        hasMore = true
        page = 0
        pendingIds.clear()
        disposables.clear()
    }

    /**
     * Removes the book from chosenItems before the submission is sent, so the list updates without
     * waiting for the server. A list left empty emits EmptyState.instance instead of an empty success.
     */
    fun updateSelectedTags(bookId: Int, data: List<BlockPopData>?, isPersonalized: Boolean) {
        // The filter builds a new list before chosenItems is cleared, so the clear does not empty
        // `items`; every entry with the bookId is dropped, and an unknown bookId re-emits the list
        // unchanged.
        val items = chosenItems.filter { it.book.bookId != bookId }
        chosenItems.clear()
        chosenItems.addAll(items)
        if (items.isEmpty()) {
            resultSubject.onNext(ComponentResource(EmptyState.instance))
        } else {
            resultSubject.onNext(ComponentResource(SuccessState.instance, items))
        }
        refreshSubject.onNext(ComponentResource(SuccessState.instance, isPersonalized))
        // Labels come from every type-1 entry and the subclass id from the first type-0 entry. For
        // example, [type0 subclassId 5, type1 "a", type1 "b"] gives labels ["a","b"] and
        // subclassId 5; null data gives null for both.
        val labels = data?.filter { it.type == 1 }?.map { it.label }
        val subclassId = data?.firstOrNull { it.type == 0 }?.subclassId
        val like = if (isPersonalized) "1" else "3"
        // The Single's result is discarded; its disposable is still kept so the request is
        // cancelled with the ViewModel.
        val cancel = CoreDataRepository.submitPersonalizedBlock(repository, bookId, like, labels, subclassId)
            .subscribe()
        disposables.add(cancel)
    }

    /** Starts paging over: the next load begins at page 0 with more data expected. */
    fun resetPaging() {
        hasMore = true
        page = 0
    }

    fun loadBooks(next: Boolean) {
        // True starts a fresh list: chosenItems is emptied, paging goes back to 0 and loading is
        // shown. False fetches the current page and keeps the list.
        if (next) {
            chosenItems.clear()
            hasMore = true
            page = 0
            resultSubject.onNext(ComponentResource(LoadingState.instance))
        }
        val filter = contentSubject.value!!
        // Only classes whose status is true are sent, as their subclass ids.
        val classList = filter.classList.filter { it.status }.map { it.subclassId }.toIntArray()
        // This is the index of the first selected state, and -1 (none selected) is raised to 0. If
        // the third entry is selected, the index is 2.
        val state = filter.stateList.indexOfFirst { it.selected }
            .coerceAtLeast(0)
        // Only sort indexes 1 to 3 name a field; index 0 or no selection sends an empty sort.
        val sort = when (filter.sortList.indexOfFirst { it.selected }) {
            1 -> "book_create_time"
            2 -> "read_chapter_pv"
            3 -> "book_words"
            else -> ""
        }
        val source = CoreDataRepository.fetchPersonalizedFilter(
            repository,
            page,
            classList,
            state,
            sort,
            33
        )
        val mapped = source.map(PersonalizedCallbackAdapter(IndexActionHandler(next, this, 2), 6))
        // onErrorReturn turns a failure into a normal value, so the doOnSuccess handler below runs
        // for both fetched and error-mapped results.
        val fallback = mapped.onErrorReturn(ErrorResultMapper(16)::apply)
        val disposable = fallback.doOnSuccess(PersonalizedCallbackAdapter(PersonalizedEventHandler(this, 0), 7)).subscribe()
        disposables.add(disposable)
    }

    /**
     * A true argument emits LoadingState.instance first. False reloads without showing the loading state.
     */
    fun loadTags(
        next: Boolean
    ) {
        if (next) {
            tagStateSubject.onNext(ComponentResource(LoadingState.instance))
        }
        val store = repository.coreStore
        // The section is read from the local cache at call time and sent as the request argument.
        val section = store.cache.getSection()
        val source = (store.remote.api as ApiService).fetchPersonalTagList(section)
        val errorResolver = androidx.room.util.SharedHelpers.resolvedErrorResume(source)
        @Suppress("UNCHECKED_CAST")
        val handled = source.onErrorResumeNext { e: Throwable -> errorResolver(e) as io.reactivex.Single<com.elritix.data.network.model.PersonalTagAndClassListModel> }
        val mapped = handled.map(FunctionDispatcher(16, ModelMapper(6)))
        val updated = (mapped as io.reactivex.Single<Any>).map(PersonalizedCallbackAdapter(PersonalizedEventHandler(this, 1), 8))
        // Same pattern as loadBooks: errors become a value, and the success handler runs for both
        // outcomes.
        val fallback = updated.onErrorReturn(ErrorResultMapper(17)::apply)
        val disposable = fallback.doOnSuccess(PersonalizedCallbackAdapter(PersonalizedEventHandler(this, 2), 9)).subscribe()
        disposables.add(disposable)
    }
}
