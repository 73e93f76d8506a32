// Stand-in for the Google Mobile Ads SDK's logger (ad services are not rebuilt): [a] keeps the messages logged with a(message).
package v6

object AdsLogger {
    @JvmField
    val a = ArrayList<String>()

    @JvmStatic
    fun a(message: String) {
        a.add(message)
    }
}
