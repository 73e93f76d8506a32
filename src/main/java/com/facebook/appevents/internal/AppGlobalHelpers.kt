package com.facebook.appevents.internal

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel
import mapping.ActOperationMapper
import useraction.UserActionPopActionDetail

/**
 * The app's shared helper object (moved into this package): stored preferences, install time, system bars, the soft
 * keyboard and the user-action pop-up details.
 */
object AppGlobalHelpers {
    /** The "global_pref" preferences; the Application assigns them. */
    lateinit var globalPreferences: SharedPreferences

    /** The "global_pref_2" preferences; the Application assigns them. */
    lateinit var mPreferences2: SharedPreferences

    /** The same "global_pref_2" preferences, under the name most readers use. */
    @JvmStatic
    val globalPreferences2: SharedPreferences get() = mPreferences2

    /** When the app was first installed, in milliseconds. */
    @JvmStatic
    fun firstInstallTime(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime

    /** Hides the status and navigation bars of the view's window; a swipe shows them for a while. */
    @JvmStatic
    fun hideSystemBars(view: View) {
        val controller = ViewCompat.getWindowInsetsController(view) ?: return
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    /** Shows the soft keyboard for [view] (focusing it first) when [show], else hides it from the view's window. */
    @JvmStatic
    fun setSoftKeyboardVisible(view: View, show: Boolean) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        if (show) {
            view.requestFocus()
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /** A tag as the book lists show it: each word starting with a capital letter. */
    @JvmStatic
    fun tagDisplayText(tag: String): String = capitalizeWords(tag)

    /** The text with the first letter of each word in upper case. */
    @JvmStatic
    fun capitalizeWords(text: String): String =
        text.split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }

    /** A user-action pop-up as the server sends it, as the one entry its action shows. */
    @JvmStatic
    fun toPopActionDetails(model: UserActionPopActionDetailModel): List<UserActionPopActionDetail> = listOf(
        UserActionPopActionDetail(
            model.id, model.title, model.desc, model.action, model.actionName, model.startTime, model.endTime,
            model.updateTime, model.image, model.popupWeight, model.isLoop, model.loopTime, model.showType,
            model.cancelRect.toFloatArray(), model.confirmRect.toFloatArray(),
            ArrayList(model.books.map { ActOperationMapper.toBook(it) }), model.popPosition, model.actionCondition,
            model.actionConditionNum, model.eventId, model.groupId
        )
    )
}
