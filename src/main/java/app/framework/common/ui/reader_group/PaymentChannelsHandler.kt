/*
 * Replaces the fragment's pendingItems with the latest payment channels.
 */
package app.framework.common.ui.reader_group

import app.model.PaymentChannel

class PaymentChannelsHandler(private val fragment: WelvaNoFragment) : (List<PaymentChannel>) -> Unit {
    override fun invoke(channels: List<PaymentChannel>) {
        // An empty list keeps the previous items rather than clearing them.
        if (channels.isNotEmpty()) {
            fragment.pendingItems.apply {
                clear()
                addAll(channels)
            }
        }
    }
}
