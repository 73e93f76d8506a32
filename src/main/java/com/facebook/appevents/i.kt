// The app's reader preferences and default reader style that callers reach under this name.
package com.facebook.appevents

import android.content.Context
import android.content.SharedPreferences
import app.reader.style.ReaderStyle
import app.reader.style.ThemeProvider

object i {
    /** The default reader style; AppConfig sets it at start. */
    @JvmStatic
    var a: ReaderStyle? = null

    /** A reader style on the theme, with the style's own defaults. */
    @JvmStatic
    fun d(theme: ThemeProvider): ReaderStyle = ReaderStyle(theme)

    /** The reader's stored options, the "reader_option" preferences. */
    @JvmStatic
    fun r(context: Context): SharedPreferences = context.getSharedPreferences("reader_option", Context.MODE_PRIVATE)
}
