package app.framework.common.ui.reader_group

import util.showToast
import util.toMessage

class ToastHandler(private val fragment: WelvaNoFragment) : (Pair<Int, String>) -> Unit {
    override fun invoke(pair: Pair<Int, String>) {
        // The pair holds the code first and the message second.
        showToast(fragment.requireContext(), toMessage(fragment.requireContext(), pair.second, pair.first))
    }
}
