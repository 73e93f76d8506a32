/*
 * Reacts to focus changes on one of two screens, and kind picks the screen. For the reader, a view
 * that gains focus hides the system bars, unless the reader settings panel is showing. For search,
 * losing focus saves the trimmed query in the background and hides the keyboard. Gaining focus
 * with non-empty text starts a search.
 */
package app.framework.common.ui.reader_group

import android.view.View
import com.fentalix.app.ui.search.SearchActivity
import app.binding.ReaderBinding
import scheduler.AppSchedulers

/**
 * kind 0 expects a WelvaNoFragment as target, and any other value a SearchActivity. A
 * mismatched target fails the cast.
 */
class FocusListener(
    private val target: Any,
    private val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as WelvaNoFragment
                if (hasFocus && !(fragment.binding as ReaderBinding).readerSettingView.isShown) {
                    com.facebook.appevents.internal.AppGlobalHelpers.hideSystemBars(view)
                }
            }
            else -> {
                val activity = target as SearchActivity
                if (!hasFocus) {
                    // The trim drops every character up to and including space, control characters
                    // too, so a field of only blanks counts as empty and is neither saved nor
                    // searched.
                    val text = activity.binding.searchView.text.toString().trim { it <= ' ' }
                    if (text.isNotEmpty()) {
                        // DeferredAction(6, …) gets the view model and the query, and is scheduled
                        // on AppSchedulers.background instead of the UI thread.
                        io.reactivex.Completable.fromAction(DeferredAction(6, activity.mViewModel, text)).h(AppSchedulers.background)
                            .e()
                    }
                    com.facebook.appevents.internal.AppGlobalHelpers.setSoftKeyboardVisible(activity.binding.searchView, false)
                    // The early return keeps a lost-focus event from reaching the search start
                    // below.
                    return
                }
                val text = activity.binding.searchView.text.toString().trim { it <= ' ' }
                if (text.isNotEmpty()) {
                    activity.startSearch(text)
                }
            }
        }
    }
}
