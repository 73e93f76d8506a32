/*
 * Handles activity results, bookmark list clicks and long clicks, and toolbar menu clicks for the
 * reader screen, acting on the host WelvaNoFragment. Results and bookmark clicks lead to chapter
 * loads in the view model. A long click asks for confirmation in a dialog whose confirm listener
 * is a BookmarkRemoveAction. The more item restyles the fragment's popup window to match the
 * bookmark state and theme, then shows it as a dropdown under the toolbar.
 */
package app.framework.common.ui.reader_group

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.data.ErrorHelper

class ReaderMenuListener(val fragment: WelvaNoFragment) : BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemLongClickListener, ActivityResultCallback<ActivityResult>,
    Toolbar.OnMenuItemClickListener {
    /**
     * Result code 1 with an extras bundle preloads the chapter in chapter_id at position 0; a
     * missing intent or bundle skips the preload, and a missing key reads as 0. Code 1001 calls
     * reloadChapter(0, false).
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == 1) {
            val data = result.data
            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    val chapterId = extras.getInt("chapter_id")
                    fragment.viewModel.preloadChapter(0L, chapterId, false)
                }
            }
        }
        if (result.resultCode == 1001) {
            fragment.viewModel.reloadChapter(0, false)
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {
        // The adapter parameter is shadowed: the item comes from mBookmarkAdapter and is asserted
        // non-null, so a position without an item throws.
        val adapter = fragment.mBookmarkAdapter
        val bookmark = adapter.getItem(position)!!
        val chapterId = bookmark.chapterId
        val binding = fragment.binding
        // The drawers close and pendingChapterId is recorded before the preload starts at the
        // bookmark's stored position.
        binding.drawerLayout.closeDrawers()
        fragment.pendingChapterId = chapterId
        fragment.viewModel.preloadChapter(bookmark.chapterPosition.toLong(), chapterId, false)
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ): Boolean {
        // The dialog is shown only while a context is attached, and true is returned either way,
        // so the long click always counts as handled.
        if (fragment.context != null) {
            ErrorHelper.newConfirmDialog(
                fragment.getString(R.string.remove_bookmark_title),
                fragment.getString(R.string.remove_bookmark_desc),
                null,
                null,
            ).apply { this.confirmListener = BookmarkRemoveAction(fragment, position) }
                .show(fragment.childFragmentManager, "BookmarkDialog")
        }
        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.more) {

            // On a shielded page the popup is not opened, but the click is still tracked.
            if (fragment.binding.readerPageView.currentPageShield) {
                SensorsDataAutoTrackHelper.trackMenuItem(item)
                return true
            }

            val navDrawable = fragment.statusHelper.popupWindow.contentView.findViewById<TextView>(R.id.reader_menu_more_bookmark)
            val context = fragment.requireContext()
            // The bookmark entry's icon, label and colour all depend on currentBookmarkPosition:
            // non-empty selects the remove icon, the remove label and the accent colour.
            val drawableRes = if (fragment.binding.readerPageView.currentBookmarkPosition.isNotEmpty())
                R.drawable.ic_reader_more_menu_remove_bookmark else
                R.drawable.ic_reader_more_menu_add_bookmark
            ContextCompat.getDrawable(context, drawableRes)?.let {
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum width and height.
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                navDrawable.setCompoundDrawables(it, null, null, null)
            }
            navDrawable.text = if (fragment.binding.readerPageView.currentBookmarkPosition.isNotEmpty()) fragment.getString(R.string.reader_remove_bookmark) else fragment.getString(R.string.reader_add_bookmark)
            val themeProvider = fragment.readerLayout().settings.config
            // Assumes the theme background is a ColorDrawable; its colour tints the popup's
            // background through SRC_IN.
            val background2 = themeProvider.backgroundDrawable(fragment.requireContext(), true) as ColorDrawable
            fragment.statusHelper.popupWindow.contentView?.findViewById<View>(R.id.reader_more_view)?.background?.let { drawable ->
                drawable.colorFilter = PorterDuffColorFilter(background2.color, PorterDuff.Mode.SRC_IN)
            }
            // Colour priority: a bookmarked page comes before night mode, and night mode before
            // the default.
            fragment.statusHelper.popupWindow.contentView?.findViewById<TextView>(R.id.reader_menu_more_bookmark)?.setTextColor(
                when {
                    fragment.binding.readerPageView.currentBookmarkPosition.isNotEmpty() -> ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.color_FF4D6A,
                    )
                    themeProvider.isNightMode() -> ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.color_99fff,
                    )
                    else -> ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.color_22162E,
                    )
                }
            )

            // The report entry follows night mode only.
            fragment.statusHelper.popupWindow.contentView?.findViewById<TextView>(R.id.reader_menu_more_report)?.setTextColor(
                when {
                    themeProvider.isNightMode() -> ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.color_99fff,
                    )
                    else -> ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.color_22162E,
                    )
                }
            )

            fragment.statusHelper.popupWindow.run {
                // Wraps its content and hangs end-aligned under the toolbar with no offset.
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                showAsDropDown(fragment.binding.toolbar, 0, 0, Gravity.END)
            }
            fragment.binding.readerSettingView.setMoreLayout(false)
        }
        // Every item, the more item or not, is tracked and reported as consumed.
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }

}
