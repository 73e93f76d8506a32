package readerextra

import android.content.Context
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController
import app.model.PaymentChannel
import app.ui.StatusLayoutObserver
import kotlin.jvm.internal.Ref
import reader.chapter.ReaderPaymentData
import reader.payment.bind.PaymentViewBinder

/**
 * Late updates of the payment page. New ReaderPaymentData replaces the list's data and, when its
 * channel differs, selects that channel; a String switches to the channel of that name. The
 * preferred channel follows the selected one when the page's data holds it.
 */
class PaymentRefreshAction(
    val stateObserver: StatusLayoutObserver,
    val context: Context,
    val paymentController: ReaderPaymentDialogController,
    val currentPaymentChannelId: Ref.ObjectRef<String>,
    val preferPaymentChannel: Ref.ObjectRef<PaymentChannel>,
    val preferPaymentChannelId: Ref.ObjectRef<String>,
    val data: Any?
) : (Any?) -> Unit {
    private var latestData: ReaderPaymentData? = data as? ReaderPaymentData

    override fun invoke(value: Any?) {
        when (value) {
            is ReaderPaymentData -> {
                PaymentViewBinder.handleComponentState(value, stateObserver, context)
                paymentController.setReaderPaymentData(value)
                latestData = value
                if (value.defaultSelectChannel != currentPaymentChannelId.element) {
                    selectChannel(value.defaultSelectChannel, value)
                }
            }
            is String -> selectChannel(value, latestData)
        }
    }

    private fun selectChannel(channel: String, source: ReaderPaymentData?) {
        currentPaymentChannelId.element = channel
        paymentController.updateCurrentChannel(channel)
        val match = source?.paymentChannels?.firstOrNull { (it as? PaymentChannel)?.channelName == channel } as PaymentChannel?
        if (match != null) {
            preferPaymentChannel.element = match
            preferPaymentChannelId.element = match.channelId.toString()
        }
    }
}
