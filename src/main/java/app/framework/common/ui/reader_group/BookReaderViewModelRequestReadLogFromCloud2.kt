/*
 * Forwards each received read log unchanged to the view model's readLogSubject.
 */
package app.framework.common.ui.reader_group

import app.model.ReadLog

class BookReaderViewModelRequestReadLogFromCloud2(private val viewModel: BookReaderViewModel) : (ReadLog) -> Unit {
    override fun invoke(it: ReadLog) {
        viewModel.readLogSubject.onNext(it)
    }
}
