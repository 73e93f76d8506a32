/*
 * Dispatches clicks on the library page by the action id fixed at construction. Action 0 runs
 * ensureView4Action1 in a coroutine, and actions 1 to 4 open history, search, a remove-marked
 * confirm dialog or download management. Any other id goes through requireLoginFromSource with
 * LibraryFragmentAction code 9. After whichever branch runs, the click is reported to
 * SensorsDataAutoTrackHelper.
 */
package com.fentalix.app.ui.library

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.history.HistoryActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.dialog.NormalDialogFragment
import kotlinx.coroutines.launch
import launcher.DownloadManageLauncher

/**
 * 书库页面的点击事件分发器。
 *
 * @property fragment 所属的书库页面。
 * @property action 动作 ID，决定点击时执行的操作。
 */
class LibraryClickListener2(
    private val fragment: LibraryFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Launched in the fragment's lifecycleScope, so the suspend call is cancelled when
                // that lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.ensureView4Action1()
                }
            }
            1 -> {
                // 打开阅读历史
                if (fragment.clickEnabled) {
                    // clickEnabled is cleared before the event is pushed, so further taps do
                    // nothing until something sets it back to true.
                    fragment.clickEnabled = false
                    fragment.viewModel.clickEvents.onNext(true)
                    val context = fragment.requireContext()
                    context.startActivity(Intent(context, HistoryActivity::class.java))
                }
            }
            2 -> {
                // 打开搜索页
                fragment.onSearchClick()
                UiHelpers.openSearch(fragment.requireContext())
            }
            3 -> {
                // 确认移除标记的对话框
                val cvalue = fragment.getString(R.string.tips)
                val cdesc = fragment.getString(R.string.library_remove_mark_desc)
                val cnegative = fragment.getString(R.string.cancel_cap)
                val cpositive = fragment.getString(R.string.remove_cap)
                val confirmDialog = NormalDialogFragment()
                val bundle = Bundle()
                // The four dia_ keys carry the title, description and the two button labels into
                // the dialog's arguments.
                bundle.putString("dia_title", cvalue)
                bundle.putString("dia_desc", cdesc)
                bundle.putString("dia_negative", cnegative)
                bundle.putString("dia_positive", cpositive)
                confirmDialog.arguments = bundle
                // Confirming runs LibraryFragmentAction code 8; no callback is attached for
                // cancelling.
                confirmDialog.onPositiveClick = LibraryFragmentAction(fragment, 8)
                confirmDialog.show(fragment.childFragmentManager, null)
                // The remove entry lives in the more popup's content view, so the popup is closed
                // once the dialog is shown.
                fragment.morePopup.popupWindow.dismiss()
            }
            4 -> {
                // 打开章节下载管理
                DownloadManageLauncher.start(fragment.requireContext(), 0)
                fragment.morePopup.popupWindow.dismiss()
            }
            else -> {
                // 需要登录后执行
                fragment.requireLoginFromSource(action = LibraryFragmentAction(fragment, 9))
            }
        }
        // This runs after every branch, including action 1 when clicks are disabled and nothing
        // opens.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
