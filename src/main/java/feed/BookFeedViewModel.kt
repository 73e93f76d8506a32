package feed

import androidx.lifecycle.ViewModel
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import com.elritix.data.BookShelfDataRepository

/** The recommendation feed's rows (BookRef) and their state, and the shelf the feed adds books to. */
class BookFeedViewModel : ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val repository = BookShelfDataRepository(ServiceLocator.store)
    val bookRefList = ArrayList<Any?>()
    val bookRefState = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<List<Any?>>>()
    val suggestNextDataState = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<Boolean>>()

    override fun onCleared() {
        disposables.clear()
    }
}
