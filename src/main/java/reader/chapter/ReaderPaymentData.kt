/*
 * Collects the reader's payment data: payment channels, a product list, a balance, activity
 * operations, a payment state and the default channel. Four delegated properties give alternate
 * names that read and write the same fields. update copies every differing field from another
 * instance and reports whether any changed.
 */
package reader.chapter

import app.model.ActOperationList
import app.resource.ResourceState

class ReaderPaymentData(
    var paymentChannels: List<*>,
    var skus: List<*>,
    var balance: ReaderBalance?,
    var actOperation: ActOperationList?,
    var paymentState: ResourceState?,
    var defaultSelectChannel: String,
) {
    /** The reader's payment handlers read the channels, products, state and chosen channel under these names. */
    var preloadIds by this::paymentChannels
    /**
     * Each alias delegates to a property reference and has no storage of its own, so assigning
     * vipIndexes replaces skus, and the reverse.
     */
    var vipIndexes by this::skus
    var state by this::paymentState
    var extraData by this::defaultSelectChannel

    /**
     * Lists are compared with List equals, so a new list with the same elements in the same order
     * does not count as a change, and the old reference is kept.
     */
    fun update(readerPaymentData: ReaderPaymentData): Boolean {
        var updated = false
        if (paymentChannels != readerPaymentData.paymentChannels) {
            paymentChannels = readerPaymentData.paymentChannels
            updated = true
        }
        if (skus != readerPaymentData.skus) {
            skus = readerPaymentData.skus
            updated = true
        }
        // ReaderBalance is compared by value across its six fields; going from null to non-null,
        // or back, counts as a change.
        if (balance != readerPaymentData.balance) {
            balance = readerPaymentData.balance
            updated = true
        }
        if (actOperation != readerPaymentData.actOperation) {
            actOperation = readerPaymentData.actOperation
            updated = true
        }
        if (paymentState != readerPaymentData.paymentState) {
            paymentState = readerPaymentData.paymentState
            updated = true
        }
        if (defaultSelectChannel != readerPaymentData.defaultSelectChannel) {
            defaultSelectChannel = readerPaymentData.defaultSelectChannel
            updated = true
        }
        return updated
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderPaymentData) return false
        if (paymentChannels != other.paymentChannels) return false
        if (skus != other.skus) return false
        if (balance != other.balance) return false
        if (actOperation != other.actOperation) return false
        if (paymentState != other.paymentState) return false
        if (defaultSelectChannel != other.defaultSelectChannel) return false
        return true
    }

    override fun hashCode(): Int {
        // paymentChannels and skus are non-null, so their hashCode is called directly, while the
        // nullable fields below fall back to 0.
        var result = paymentChannels.hashCode()
        result = 31 * result + skus.hashCode()
        result = 31 * result + (balance?.hashCode() ?: 0)
        result = 31 * result + (actOperation?.hashCode() ?: 0)
        result = 31 * result + (paymentState?.hashCode() ?: 0)
        // the always-null weekCardProduct slot contributes nothing
        result = 961 * result + defaultSelectChannel.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReaderPaymentData(paymentChannels=$paymentChannels, skus=$skus, balance=$balance, actOperation=$actOperation, paymentState=$paymentState, weekCardProduct=null, defaultSelectChannel=$defaultSelectChannel)"
    }
}
