/*
 * Mirrors a payment request's state onto the reader. The adDelegateOwner value is shown while the
 * status is Loading2 and dismissed for any other status. On Success, the second string of the pair
 * goes as extra data to the chapter state, the current payment page and the visible page view.
 */
package app.framework.common.ui.reader_group

import kotlin.Pair
import resource.Resource
import resource.ResourceStatus

class PaymentStateHandler(private val fragment: WelvaNoFragment) : (Resource<Pair<String, String>>) -> Unit {
    override fun invoke(resource: Resource<Pair<String, String>>) {
        if (resource.status == ResourceStatus.Loading2) {
            fragment.adDelegateOwner.value.show()
        } else {
            fragment.adDelegateOwner.value.dismiss()
        }
        if (resource.status == ResourceStatus.Success) {
            val pair = resource.data
            if (pair != null) {
                // The chapter state keeps the first extra data it receives; later results only
                // update the views.
                if (fragment.chapterState.extraData.isEmpty()) {
                    fragment.chapterState.extraData = pair.second
                }
                val extraData = pair.second
                fragment.binding.readerView.apply {
                    val item = mCurrentChapterItem
                    // Only a PaymentPageFactory item carries paymentInfo that can take the value.
                    if (item is PaymentPageFactory) { item.paymentInfo?.extraData = extraData }
                    // The page view is updated only while a page is shown.
                    if (isPageShown) {
                        pageView?.updateExtraData(extraData)
                    }
                }
            }
        }
    }
}
