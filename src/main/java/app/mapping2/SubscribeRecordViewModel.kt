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
 * The unlock records (chapters bought) of one book for SubscribeRecordFragment, page by page:
 * each request pushes Loading, then the page or the error, to recordsSubject.
 */
class SubscribeRecordViewModel(private val bookId: Int, repository: ReaderRepository) : ViewModel() {
    private val paymentRepository: repository.PaymentRepository = CategoryDataRepository(repository.store)
    val disposables = CompositeDisposable()
    val recordsSubject = BehaviorSubject.create<ComponentResource<List<CostDetail>>>()

    init {
        requestRecords(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    /** offset is the number of records already shown; 0 starts over. */
    fun requestRecords(offset: Int) {
        recordsSubject.onNext(ComponentResource(LoadingState.instance))
        val disposable = paymentRepository.fetchChapterSubscribes(bookId, offset)
            .map { ComponentResource(SuccessState.instance, it) }
            .onErrorReturn { ComponentResource(ErrorResource(androidx.room.util.e_2.g(it, it), androidx.room.util.e_2.q("desc", it))) }
            .subscribe(recordsSubject::onNext)
        disposables.add(disposable)
    }
}
