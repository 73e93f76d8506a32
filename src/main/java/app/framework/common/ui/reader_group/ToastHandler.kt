/*
 * Shows a toast built from a pair whose first value is the code and second the message, in the
 * order toMessage takes them.
 */
package app.framework.common.ui.reader_group

import a3.showToast
import a3.toMessage

class ToastHandler(private val fragment: WelvaNoFragment) : (Pair<Int, String>) -> Unit {
    override fun invoke(pair: Pair<Int, String>) {
        showToast(fragment.requireContext(), toMessage(fragment.requireContext(), pair.second, pair.first))
    }
}
