/*
 * Keeps the shared list of AnalyticsTracker instances and fans out user-info, add-to-cart and
 * purchase events to each one in list order. Add-to-cart is throttled by a timestamp in shared
 * preferences. That timestamp is checked and written under a lock. The CopyOnWriteArrayList lets
 * loops iterate over a snapshot while trackers are added from other threads.
 */
package group.deny.app.analytics

import android.content.res.Resources
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

sealed class W2aTracker {

    companion object {

        private const val W2A_ADD_TO_CART_LAST_REPORTED_AT = "w2a_add_to_cart_last_reported_at"

        /**
         * Two hours, that is 7,200,000 ms.
         */
        private val reportIntervalMillis = TimeUnit.HOURS.toMillis(2)

        private val lock = Any()

        val listeners: CopyOnWriteArrayList<AnalyticsTracker> = CopyOnWriteArrayList()

        // True at most once per interval for the given key; stores the time of the report
        fun shouldReport(key: String): Boolean {
            // The lock makes read, check and write one step within this process, so two concurrent
            // callers cannot both pass.
            synchronized(lock) {
                val now = System.currentTimeMillis()
                val store = com.facebook.appevents.internal.AppGlobalHelpers.globalPreferences
                // A stored 0 means never reported, so the first call always proceeds to the write.
                val lastReportedAt = store.getLong(key, 0)
                // Example: last report at 10:00 and now 11:30 gives 5,400,000 < 7,200,000, so
                // false; at 12:00 the gap equals the interval and reporting resumes. A clock set
                // backwards gives a negative gap, also false.
                if (lastReportedAt > 0 && (now - lastReportedAt) < reportIntervalMillis) {
                    // Not report
                    return false
                }
                // commit writes synchronously; if the write fails the event is dropped rather than
                // sent without a stored time.
                val set = store.edit().putLong(key, now).commit()
                if (set) {
                    return true
                }
                return false
            }
        }

        fun updateUserInfo(
            type: String?,
            faceBookId: String = "",
            email: String? = null,
            firstName: String? = null,
            lastName: String? = null
        ) {
            for (listener in listeners) {
                listener.updateUserInfo(
                    Resources.getSystem().configuration.locales.get(0).country,
                    type,
                    faceBookId, email, firstName, lastName
                )
            }
        }

        fun addToCart(price: Float, bookId: String) {
            // One key covers all add-to-cart calls, whatever the book or price.
            if (shouldReport(W2A_ADD_TO_CART_LAST_REPORTED_AT)) {
                for (listener in listeners) {
                    listener.addToCart(price, bookId)
                }
            }
        }

        fun logPurchase(
            amount: Float,
            currency: String? = "USD",
            bookId: String = "0",
            purchaseType: String?
        ) {
            for (listener in listeners) {
                listener.logPurchase(amount, currency, bookId, purchaseType)
            }
        }
    }
}
