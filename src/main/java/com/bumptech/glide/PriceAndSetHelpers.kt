// The app's price-text and set helpers that callers reach under this name.
package com.bumptech.glide

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceAndSetHelpers {
    /** The price (in whole units, e.g. 19.99) as local text in its currency. */
    @JvmStatic
    fun formatPrice(price: Float, currencyCode: String): String = try {
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(currencyCode)
        format.format(price.toDouble())
    } catch (e: IllegalArgumentException) {
        String.format(Locale.US, "%s %.2f", currencyCode, price)
    }

    /** The elements as a set, in their order. */
    @JvmStatic
    fun <T> setOfElements(elements: Array<out T>): Set<T> = elements.toSet()

    /** A set of one element. */
    @JvmStatic
    fun <T> singletonSet(element: T): Set<T> = setOf(element)
}
