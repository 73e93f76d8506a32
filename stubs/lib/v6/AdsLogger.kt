// Stand-in for the Google Mobile Ads SDK's logger (ad services are not rebuilt): [messages] keeps the messages logged with log(message).
package v6

object AdsLogger {
    @JvmField
    val messages = ArrayList<String>()

    @JvmStatic
    fun log(message: String) {
        messages.add(message)
    }
}
