/*
 * Supplies one value for a payment fragment, chosen by a case number fixed at construction. Most
 * cases read an argument from the fragment's bundle and fall back to a default. Other cases build
 * a payment client whose values are tied to the fragment's lifecycle, build a view-model factory
 * from the fragment's current values, or list the store channel names. The value is computed again
 * on every call to invoke.
 */
package com.fentalix.app.ui.payment.dialog

import billing.PaymentClientFactory
import playservices.PlayServicesAvailability
import playservices.PlayServicesVersion
import store.channel.StoreChannels

/**
 * Case numbers 0 to 12 pick a branch, and every other number, negatives included, reads "sku_id".
 */
class DirectPaymentArgumentProvider(private val fragment: DirectPaymentFragment, private val caseType: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseType) {
            0 -> fragment.arguments?.getString("payment_channel") ?: ""
            1 -> fragment.arguments?.getString("payment_type") ?: ""
            // Yields 1 when the bundle is missing or has no "order_type".
            2 -> fragment.arguments?.getInt("order_type", 1) ?: 1
            3 -> fragment.arguments?.getString("price") ?: ""
            4 -> fragment.arguments?.getString("currency_code") ?: "USD"
            5 -> fragment.arguments?.getString("event_id")
            6 -> fragment.arguments?.getString("event_type")
            7 -> fragment.arguments?.getString("country_code") ?: ""
            // requireContext throws if the fragment is not attached. Each element of the client's
            // values is added as an observer of the fragment's lifecycle.
            8 -> PaymentClientFactory.create(fragment.requireContext(), fragment, fragment.platforms.value).also {
                it.values.forEach(fragment.lifecycle::addObserver)
            }

            9 -> PaymentViewModelFactory(
                fragment.channelInfoMap,
                fragment.paymentChannel.value,
                fragment.platforms.value,
                fragment.orderId,
                fragment.quantity.value,
                fragment.price.value,
                fragment.currencyCode.value
            )

            10 -> {
                val channelConfigVersion =
                    PlayServicesAvailability.instance.checkAvailability(fragment.requireContext(), PlayServicesVersion.requiredVersion)
                StoreChannels.channelNames.toMutableList().apply {
                    // "googleplay" is removed only when the list has more than one name and the
                    // availability check returns anything but 0, so a single-name list is kept
                    // whole.
                    if (size != 1 && channelConfigVersion != 0) {
                        remove("googleplay")
                    }
                }
            }

            11 -> fragment.arguments?.getString("source")
            12 -> fragment.arguments?.getString("source_page") ?: ""
            else -> fragment.arguments?.getString("sku_id") ?: ""
        }
    }
}
