package billing

import android.content.Context
import app.billing.BillingPaymentManager
import group.deny.platform_api.payment.PaymentListener

/** Builds the billing client map a payment screen works with: one manager per platform name. */
object PaymentClientFactory {
    /** Each manager reports to [listener]; a repeated name yields a single entry. */
    fun create(context: Context, listener: PaymentListener, platforms: List<String>): Map<String, BillingPaymentManager> =
        platforms.associateWith { BillingPaymentManager(context).apply { paymentListener = listener } }
}
