package app.data

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.download.DownloadManageActions
import app.download.DownloadManageFragment
import app.tortevia.GiftPackVoteDialog
import io.reactivex.functions.Consumer

/**
 * Hands each value on to [target], chosen by [kind]: kind 7 is the download manager's toolbar menu
 * (target is the DownloadManageFragment), every other kind passes the value to target, a Function1.
 */
class ActionCallback(private val target: Any, private val kind: Int) : Consumer<Any?>, Toolbar.OnMenuItemClickListener {

    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as Function1<Any?, Any?>).invoke(value)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as DownloadManageFragment
        val menu = fragment.binding.toolbar.menu
        if (item == menu.getItem(0)) {
            // Edit: item 1 leaves select mode again.
            menu.getItem(0).isVisible = false
            menu.getItem(1).isVisible = true
            fragment.setSelectMode(true)
        } else {
            DownloadManageActions(fragment, 3).invoke(null)
        }
        return true
    }

    companion object {
        /** The gift pack dialog for [bookId] opened from [source]; see GiftPackVoteDialog.create. */
        @JvmStatic
        fun createVoteDialog(bookId: Int, defaults: Int, source: String): GiftPackVoteDialog =
            GiftPackVoteDialog.create(bookId, defaults, source)
    }
}
