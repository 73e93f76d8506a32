/*
 * Routes a value into a `SearchViewModel` according to `type`: types 0, 1, 3 and the default push
 * a resource or a hint into the matching subject, and type 2 starts a book-name search. Types 0
 * and 3 also update `total` from the page. It always returns `Unit`, so it fits an `(Any?) ->
 * Any?` callback slot.
 */
package app.search

import app.resource.ComponentResource
import io.reactivex.internal.observers.ConsumerSingleObserver
import com.fentalix.app.CallbackBridge
import app.model.Recommend
import app.model.Pagination as SearchPage
import com.google.firebase.sessions.ErrorResourceFallback
import app.data.ModelTransforms

class SearchEventHandler(
    val viewModel: SearchViewModel,
    val type: Int,
) : Function1<Any?, Any?> {
    override fun invoke(any: Any?): Any? {
        when (type) {
            0 -> {
                val action = any as ComponentResource<*>
                viewModel.loadingSubject.onNext(action)
                // `total` takes the page's `next`, and becomes 0 when the data or `next` is null;
                // a page with next 20 sets 20.
                viewModel.total = (action.data as SearchPage?)?.next ?: 0
            }

            1 -> {
                viewModel.resultSubject.onNext(any as ComponentResource<*>)
            }

            2 -> {
                val text = any as String
                val disposables = viewModel.disposables
                // A new keyword drops the book-name search that is still running.
                viewModel.searchObserver?.let(disposables::remove)
                val request = viewModel.repository.searchByBookName(text, null)
                val wrapped = request.map(CallbackBridge(ModelTransforms(8), 28))
                // A failed request is turned into a fallback value, so `doOnSuccess` still runs
                // and `subscribe()` sees no error.
                val recovered = wrapped.onErrorReturn(ErrorResourceFallback(7))
                val observer = recovered.doOnSuccess(CallbackBridge(SearchCallbacks(text, viewModel), 29)).subscribe()
                viewModel.searchObserver = observer as ConsumerSingleObserver<*>
                disposables.add(observer)
            }

            3 -> {
                val action = any as ComponentResource<*>
                viewModel.pageStateSubject.onNext(action)
                viewModel.total = (action.data as SearchPage?)?.next ?: 0
            }

            else -> {
                viewModel.hintSubject.onNext(any as Recommend)
            }
        }
        return Unit
    }
}
