// The app's toast, search-opening and text-reading helpers that callers reach under this name.
package com.google.android.play.core.appupdate

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.fentalix.app.ui.search.SearchActivity
import java.io.BufferedReader

object UiHelpers {
    /** Shows the message as a short toast. */
    @JvmStatic
    fun showShortToast(context: Context?, message: CharSequence?) {
        Toast.makeText(context!!, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context?, message: CharSequence?) = showShortToast(context, message)

    @JvmStatic
    fun showToast(context: Context?, message: CharSequence?) = showShortToast(context, message)

    /** Opens the search screen. */
    @JvmStatic
    fun openSearch(context: Context) {
        context.startActivity(Intent(context, SearchActivity::class.java))
    }

    @JvmStatic
    fun show(context: Context) = openSearch(context)

    /** The whole text of the reader. */
    @JvmStatic
    fun readAllText(reader: BufferedReader): String = reader.readText()
}

typealias ToastUtils = UiHelpers
