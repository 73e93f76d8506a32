/*
 * Immutable record of one payment channel's codes, ids, name, scale, currency, payment type, logo,
 * country and badge text and colour, compared by value.
 */
package app.model

data class PaymentChannel(
    val badgeColor: String,
    val badgeText: String,
    val channelCode: String,
    val channelId: Int,
    val channelName: String,
    val channelScale: Int,
    val currencyCode: String,
    val paymentType: String,
    val paymentLogo: String,
    val countryCode: String,
    val opcId: Int
)
