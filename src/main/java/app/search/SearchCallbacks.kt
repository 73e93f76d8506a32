package app.search

import app.framework.common.ui.reader_group.RunnableDispatcher
import app.resource.ComponentResource
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Success callbacks of SearchViewModel's two requests. Made with (viewModel, keyword) it follows a
 * keyword search: the keyword becomes the view model's current one and is saved to the search
 * history off the main thread. Made with (keyword, viewModel) it follows a book-name search and
 * passes the mapped answer on to stateSubject.
 */
class SearchCallbacks private constructor(
    private val viewModel: SearchViewModel,
    private val keyword: String,
    private val byBookName: Boolean,
) : (Any?) -> Any? {

    constructor(viewModel: SearchViewModel, keyword: String) : this(viewModel, keyword, false)

    constructor(keyword: String, viewModel: SearchViewModel) : this(viewModel, keyword, true)

    override fun invoke(result: Any?): Any? {
        if (byBookName) {
            viewModel.stateSubject.onNext(result as ComponentResource<*>)
        } else {
            viewModel.keyword = keyword
            Completable.fromAction(RunnableDispatcher(6, viewModel, keyword)).subscribeOn(Schedulers.io()).subscribe()
        }
        return Unit
    }
}
