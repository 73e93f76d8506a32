package reader

import app.framework.common.ui.reader_group.ReaderViewModel
import app.model.Message

/**
 * The server's answer to a chapter error report of [type] (feed type [feedType]). Kind 0: a
 * refusal (a code other than 200, the server's success) is shown to the reader as a toast with its
 * code and description.
 */
class FeedbackResultHandler(
    val type: Int,
    val feedType: Int,
    val kind: Int,
    val viewModel: ReaderViewModel,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val message = value as Message
        if (message.code != 200) {
            viewModel.voteSubject.onNext(Pair(message.code, message.desc))
        }
        return Unit
    }
}
