/*
 * Turns a subscription error into SubscribeEvent.Failure, using the code and description from
 * ApiError.from, and emits it on subscribeSubject.
 */
package app.framework.common.ui.reader_group

import model.ApiError
import event.SubscribeEvent

class BookReaderViewModelRequestSubscribeInfo2(private val viewModel: BookReaderViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.subscribeSubject.onNext(SubscribeEvent.Failure(ApiError.from(it).code, ApiError.from(it).desc))
    }
}
