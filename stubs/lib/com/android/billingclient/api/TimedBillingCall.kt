// Stand-in for the billing client's async-call timeout step (internal to the served billing library): request [d], the billing
// logger [e] and the callback told the result (c).
package com.android.billingclient.api

import billinglog.LogReason

class TimedBillingCall(@JvmField val d: Any?, @JvmField val e: Logger, private val callback: (BillingResult) -> Unit) {
    fun c(result: BillingResult) = callback(result)

    /** Counts the logged billing errors; nothing is sent anywhere. */
    class Logger {
        @JvmField
        var pending = 0

        @JvmField
        val errors = ArrayList<String>()

        fun l(count: Int) {
            pending = count
        }

        fun k(request: Any?, result: BillingResult, reason: LogReason) {
            errors.add("$reason ${result.responseCode} $request")
        }
    }
}
