// The app's request identity values, error text and small array/Data helpers that callers reach under this name.
package kotlin.text

import android.content.Context
import androidx.work.Data
import com.fentalix.app.R
import java.util.Locale
import java.util.TimeZone

object RequestInfoHelpers {
    /** User-Agent header. */
    @JvmField
    var b: String = System.getProperty("http.agent") ?: ""

    /** Channel (fc) of the install. */
    @JvmField
    var c: String = ""

    /** Media source of the install. */
    @JvmField
    var d: String = ""

    /** Build channel. */
    @JvmField
    var e: String = ""

    /** App version. */
    @JvmField
    var f: String = ""

    /** Device uuid. */
    @JvmField
    var g: String = ""

    /** Language tag. */
    @JvmField
    var h: String = Locale.getDefault().toLanguageTag()

    /** Time zone id. */
    @JvmField
    var i_2: String = TimeZone.getDefault().id

    /** Network operator. */
    @JvmField
    var j: String = ""

    val UA: String get() = b
    val DEVICE_ID: String get() = g
    val LANG: String get() = h
    val TIMEZONE: String get() = i_2
    val OPERATOR_INFO: String get() = j

    /** The text to show for a failed request: no connection for -1, else its message, else the common error. */
    @JvmStatic
    fun u(context: Context, message: String?, code: Int): String = when {
        code == -1 -> context.getString(R.string.no_network)
        message.isNullOrEmpty() -> context.getString(R.string.error_hint_text_common)
        else -> message
    }

    @JvmStatic
    fun n(a: Array<ShortArray>, b: Array<ShortArray>): Boolean = java.util.Arrays.deepEquals(a, b)

    @JvmStatic
    fun m(a: ShortArray, b: ShortArray): Boolean = a.contentEquals(b)

    /** Work Data from its stored bytes. */
    @JvmStatic
    fun p(bytes: ByteArray): Data = Data.fromByteArray(bytes)

    /** The stored bytes of work Data. */
    @JvmStatic
    fun M(data: Data): ByteArray = Data.toByteArrayInternal(data)
}
