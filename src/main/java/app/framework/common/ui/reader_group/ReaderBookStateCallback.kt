/*
 * Acts as a three-argument callback that reads only its first argument, a book paired with its
 * extension, and returns the extension. It pushes to reserveSubject whether the book is not wholly
 * subscribed and no free trial is active. For any kind other than 0, it also copies four book
 * fields into the view model's reader state.
 */
package app.framework.common.ui.reader_group

import app.model.BookAndExtension

class ReaderBookStateCallback(
    val viewModel: ReaderViewModel,
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val res = p1 as BookAndExtension
        return when (kind) {
            0 -> {
                viewModel.reserveSubject.onNext(!res.book.wholeSubscribe && !viewModel.isInFreeTrial())
                res.extension
            }
            else -> {
                res.book.let { book ->
                    viewModel.reserveSubject.onNext(!book.wholeSubscribe && !viewModel.isInFreeTrial())
                    viewModel.run {
                        // The four assignments map book fields onto reader fields exactly as
                        // written: sectionId, wholeSubscribe, authorId and score.
                        convertMode = book.sectionId
                        isNightMode = book.wholeSubscribe
                        lastReadUserId = book.authorId
                        brightness = book.score
                    }
                }
                res.extension
            }
        }
    }
}
