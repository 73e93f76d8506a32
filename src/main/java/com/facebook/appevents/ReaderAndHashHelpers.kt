// The app's reader preferences and default reader style that callers reach under this name.
package com.facebook.appevents

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.reader.style.ReaderStyle
import app.reader.style.ThemeProvider
import java.security.MessageDigest

object ReaderAndHashHelpers {
    /** The default reader style; AppConfig sets it at start. */
    @JvmStatic
    var defaultReaderStyle: ReaderStyle? = null

    /** A reader style on the theme, with the style's own defaults. */
    @JvmStatic
    fun newReaderStyle(theme: ThemeProvider): ReaderStyle = ReaderStyle(theme)

    /** The reader's stored options, the "reader_option" preferences. */
    @JvmStatic
    fun readerOptionPrefs(context: Context): SharedPreferences = context.getSharedPreferences("reader_option", Context.MODE_PRIVATE)

    /** Lower-case hex MD5 of the text's UTF-8 bytes (the workers' auth tokens). */
    @JvmStatic
    fun getMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun md5Hex(text: String): String = getMD5(text)

    /** The log tag of a transport component. */
    @JvmStatic
    fun transportLogTag(tag: String): String = "TRuntime.$tag"

    /** Logs one formatted line at debug level under the component's tag. */
    @JvmStatic
    fun logDebug(tag: String, format: String, arg: Any?) {
        val logTag = transportLogTag(tag)
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg))
        }
    }
}
