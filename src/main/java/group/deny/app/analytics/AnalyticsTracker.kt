package group.deny.app.analytics

import android.net.Uri

/**
 * An attribution and conversion tracker (W2aTracker.listeners holds them): it resolves the install's
 * deferred deep link and reports the user's sign-in, cart and purchase events.
 */
interface AnalyticsTracker {
    /** Starts attribution; [callback] gets the deferred deep link once one is found. */
    suspend fun attribution(firstOpen: Boolean, callback: ((Uri) -> Unit)?)

    fun updateUserInfo(country: String, type: String?, faceBookId: String, email: String?, firstName: String?, lastName: String?)

    fun addToCart(price: Float, bookId: String)

    fun logPurchase(amount: Float, currency: String?, bookId: String, purchaseType: String?)
}
