/*
 * Error handler for subscribing to a book. When refreshChapter is set, it reloads chapters with
 * loadChapters(0, false) and reports nothing. Otherwise it emits a Resource with an Error status
 * built from ApiError and no data.
 */
package app.framework.common.ui.reader_group

import model.ApiError
import resource.Resource
import resource.ResourceStatus

class BookReaderViewModelSubscribeBook2(private val refreshChapter: Boolean, private val viewModel: BookReaderViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (refreshChapter) {
            viewModel.loadChapters(0, false)
        } else {
            viewModel.resourceSubject.onNext(Resource(ResourceStatus.Error(ApiError.from(it).code, ApiError.from(it).desc), null))
        }
    }
}
