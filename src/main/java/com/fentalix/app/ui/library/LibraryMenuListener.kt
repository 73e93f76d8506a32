/*
 * Handles two entry points of the library page: onItemChosen opens an operation item's URL, and
 * onMenuItemClick drives the toolbar's edit mode and its more popup. The edit and cancel branches
 * mirror each other: each swaps which of the four toolbar items are visible, calls setEditMode and
 * may close an open folder. The edit, cancel and more branches act only while clickEnabled is
 * true. Each first clears that flag and pushes true to viewModel.clickEvents, so repeated taps are
 * dropped until the flag is set again.
 */
package com.fentalix.app.ui.library

import android.content.Intent
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.fentalix.app.R
import com.fentalix.app.ui.login.LoginActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.domain.model.ActOperation
import com.xm.analytics.EventTracker
import app.binding.ShelfFolderBinding
import app.ui.adapter.OnItemSelectedListener
import app.navigation.DeepLinkRouter
import tracking.TrackingContext

/**
 * 书库页面工具栏菜单与运营位点击的处理器。
 *
 * 运营位链接无法打开时跳转到登录页。
 *
 * @property fragment 书库页面，用于获取 Context 与启动页面。
 */
class LibraryMenuListener(
    private val fragment: LibraryFragment
) : Toolbar.OnMenuItemClickListener, OnItemSelectedListener {

    override fun onItemChosen(value: Any?) {
        // The cast requires every chosen value to be an ActOperation; any other type throws
        // ClassCastException.
        val isNavigateSuccess = DeepLinkRouter().openUrlFromSource(fragment.requireContext(), (value as ActOperation).url, "library")
        if (isNavigateSuccess) {
            val actId = value.id
            val actPopPosition = value.popPosition
            val actOfferId = value.eventId
            val actCampId = value.groupId
            // Only a successful navigation is tracked. The ids are sent as strings, eventId is
            // passed as it is, and the current tracking context is attached.
            EventTracker.trackOperationClick(
                actId.toString(),
                actPopPosition.toString(),
                actOfferId,
                actCampId.toString(),
                TrackingContext.current()
            )
        }
        // When the URL could not be opened, the login page is started instead, tagged with
        // source_page library.
        if (!isNavigateSuccess) {
            val context = fragment.requireContext()
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("source_page", "library")
            fragment.startActivity(intent)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // This leaves edit mode: history, edit and more become visible again, and cancel is
            // hidden.
            R.id.bookshelf_manager_cancel -> {
                if (fragment.clickEnabled) {
                    fragment.clickEnabled = false
                    fragment.viewModel.clickEvents.onNext(true)
                    (fragment.binding as ShelfFolderBinding).apply {
                        toolbar.menu.findItem(R.id.bookshelf_manager_histroy).isVisible = true
                        toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = true
                        toolbar.menu.findItem(R.id.bookshelf_manager_more).isVisible = true
                        toolbar.menu.findItem(R.id.bookshelf_manager_cancel).isVisible = false

                        fragment.setEditMode(false)

                        // A folder that is still shown, and whose name field is not focusable, is
                        // closed. Its top bar is made invisible first, and the folder closes with
                        // circular reveal and no animation.
                        if (bgFolderView.visibility == View.VISIBLE && !etFolderName.isFocusable) {
                            folderTop.visibility = View.INVISIBLE
                            fragment.toggleFolder(useCircularReveal = true, isOpen = false, isAnim = false)
                        }
                    }
                } else {
                    // This is the only path that returns false, so the toolbar treats the tap as
                    // unhandled while clicks are disabled.
                    SensorsDataAutoTrackHelper.trackMenuItem(item)
                    return false
                }
            }

            R.id.bookshelf_manager_edit -> {
                // An empty shelf never enters edit mode. The click is tracked and consumed without
                // touching clickEnabled.
                if (fragment.bookAdapter.data.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackMenuItem(item)
                    return true
                }
                if (fragment.clickEnabled) {
                    fragment.clickEnabled = false
                    fragment.viewModel.clickEvents.onNext(true)
                    (fragment.binding as ShelfFolderBinding).apply {
                        toolbar.menu.findItem(R.id.bookshelf_manager_histroy).isVisible = false
                        toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = false
                        toolbar.menu.findItem(R.id.bookshelf_manager_more).isVisible = false
                        toolbar.menu.findItem(R.id.bookshelf_manager_cancel).isVisible = true

                        fragment.setEditMode(true)

                        // Entering edit mode also closes a shown folder, but without circular
                        // reveal and without changing folderTop, unlike the cancel branch.
                        if (bgFolderView.visibility == View.VISIBLE && !etFolderName.isFocusable) {
                            fragment.toggleFolder(useCircularReveal = false, isOpen = false, isAnim = false)
                        }
                    }
                }
            }

            R.id.bookshelf_manager_more -> {
                if (fragment.clickEnabled) {
                    fragment.clickEnabled = false
                    fragment.viewModel.clickEvents.onNext(true)

                    var removeCount = 0
                    // removeCount is the number of marked books; for example, 3 marked out of 10
                    // gives 3. With none marked, the remove entry below is hidden.
                    if (fragment.bookAdapter.data.isNotEmpty()) {
                        removeCount = fragment.bookAdapter.data.count { it.bookShelf.isMarked }
                    }

                    val popupView = fragment.morePopup.popupWindow.contentView
                    popupView.findViewById<View>(R.id.lib_remove).setVisibility(
                        if (removeCount > 0) View.VISIBLE else View.GONE
                    )
                    val textView = popupView.findViewById<AppCompatTextView>(R.id.lib_remove_text)
                    // The plural form of the label is chosen by removeCount.
                    textView.text = fragment.resources.getQuantityString(
                        R.plurals.library_remove_mark,
                        removeCount
                    )
                    val morePopup = fragment.morePopup
                    val toolbar = (fragment.binding as ShelfFolderBinding).toolbar
                    val popupWindow = morePopup.popupWindow
                    // The size is reset to wrap content on each show. The popup is then anchored
                    // under the toolbar and aligned to its end edge.
                    popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupWindow.showAsDropDown(toolbar, 0, 0, Gravity.END)
                }
            }
        }
        // Reached by every branch except the two early returns, including item ids not matched
        // above; the tap is reported as handled.
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }
}
