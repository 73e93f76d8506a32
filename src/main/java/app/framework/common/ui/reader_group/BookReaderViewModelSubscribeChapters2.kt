/*
 * Reports a chapter-list error on chapterErrorSubject as a pair of code and description, both
 * taken from ApiError.from.
 */
package app.framework.common.ui.reader_group

import model.ApiError

class BookReaderViewModelSubscribeChapters2(private val viewModel: BookReaderViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.chapterErrorSubject.onNext(Pair(ApiError.from(it).code, ApiError.from(it).desc))
    }
}
