// The app's size, JSON-list and price-text helpers that callers reach under this name.
package com.google.android.play.core.appupdate

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import util.DensityUtils

object ConversionHelpers {
    /** dp to whole pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = DensityUtils.dpToPx(dp)

    /** The list as JSON, its elements of the given class. */
    @JvmStatic
    fun <T> listToJson(moshi: Moshi, elementClass: Class<T>, list: List<T>): String =
        moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, elementClass)).toJson(list)

    /** The list read from JSON, its elements of the given class. */
    @JvmStatic
    fun <T> listFromJson(moshi: Moshi, elementClass: Class<T>, json: String): List<T>? =
        moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, elementClass)).fromJson(json)

    /** The price as local text in its currency. */
    @JvmStatic
    fun formatPrice(price: Float, currencyCode: String): String = com.bumptech.glide.PriceAndSetHelpers.formatPrice(price, currencyCode)
}
