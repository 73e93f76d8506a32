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
    var userAgent: String = System.getProperty("http.agent") ?: ""

    /** Channel (fc) of the install. */
    @JvmField
    var channelCode: String = ""

    /** Media source of the install. */
    @JvmField
    var mediaSource: String = ""

    /** Build channel. */
    @JvmField
    var buildChannel: String = ""

    /** App version. */
    @JvmField
    var appVersion: String = ""

    /** Device uuid. */
    @JvmField
    var deviceUuid: String = ""

    /** Language tag. */
    @JvmField
    var languageTag: String = Locale.getDefault().toLanguageTag()

    /** Time zone id. */
    @JvmField
    var timeZoneId: String = TimeZone.getDefault().id

    /** Network operator. */
    @JvmField
    var networkOperator: String = ""

    val UA: String get() = userAgent
    val DEVICE_ID: String get() = deviceUuid
    val LANG: String get() = languageTag
    val TIMEZONE: String get() = timeZoneId
    val OPERATOR_INFO: String get() = networkOperator

    /** The text to show for a failed request: no connection for -1, else its message, else the common error. */
    @JvmStatic
    fun requestErrorText(context: Context, message: String?, code: Int): String = when {
        code == -1 -> context.getString(R.string.no_network)
        message.isNullOrEmpty() -> context.getString(R.string.error_hint_text_common)
        else -> message
    }

    @JvmStatic
    fun shortMatricesEqual(a: Array<ShortArray>, b: Array<ShortArray>): Boolean = java.util.Arrays.deepEquals(a, b)

    @JvmStatic
    fun shortArraysEqual(a: ShortArray, b: ShortArray): Boolean = a.contentEquals(b)

    /** Work Data from its stored bytes. */
    @JvmStatic
    fun dataFromBytes(bytes: ByteArray): Data = Data.fromByteArray(bytes)

    /** The stored bytes of work Data. */
    @JvmStatic
    fun dataToBytes(data: Data): ByteArray = Data.toByteArrayInternal(data)
}
