package app.mapping2

import androidx.lifecycle.ViewModel
import app.model.CostDetail
import app.resource.ComponentResource
import app.resource.ErrorResource
import com.elritix.data.CategoryDataRepository
import com.elritix.data.ReaderRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import resource.LoadingState
import resource.SuccessState

/**
 * The chapter unlocks of one book for SubscribeRecordFragment (BookDetailViewModelFactory kind 12),
 * page by page: each request takes the number of rows already shown as its offset.
 */
class SubscribeRecordViewModel(private val bookId: Int, private val repository: ReaderRepository) : ViewModel() {
    val disposables = CompositeDisposable()

    /** Loading, then the page's records (an empty list when there are no more) or the error. */
    val recordsSubject = BehaviorSubject.create<ComponentResource<List<CostDetail>>>()

    init {
        requestRecords(0)
    }

    fun requestRecords(offset: Int) {
        recordsSubject.onNext(ComponentResource(LoadingState.instance))
        val disposable = CategoryDataRepository(repository.store).fetchChapterSubscribes(bookId, offset)
            .map { ComponentResource(SuccessState.instance, it) }
            .onErrorReturn {
                ComponentResource(ErrorResource(androidx.room.util.SharedHelpers.errorCode(it, it), androidx.room.util.SharedHelpers.errorDescription("desc", it)))
            }
            .subscribe { result -> recordsSubject.onNext(result) }
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
