/*
 * Wraps each received SubscribeInfo in SubscribeEvent.Success and emits it on subscribeSubject,
 * the same stream that carries subscription failures.
 */
package app.framework.common.ui.reader_group

import model.SubscribeInfo
import event.SubscribeEvent

class BookReaderViewModelRequestSubscribeInfo1(private val viewModel: BookReaderViewModel) : (SubscribeInfo) -> Unit {
    override fun invoke(it: SubscribeInfo) {
        viewModel.subscribeSubject.onNext(SubscribeEvent.Success(it))
    }
}
