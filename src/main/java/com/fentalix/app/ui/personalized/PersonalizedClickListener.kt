/*
 * Each click branches on `action`. Every dialog branch builds a fresh `PersonalizedTagEditDialog`
 * and passes `select_position` through its arguments `Bundle`. It then attaches a
 * `PersonalizedInvoker` bound to the fragment with code 5, 4 or 6, and shows the dialog on the
 * parent fragment manager under one shared tag.
 */
package com.fentalix.app.ui.personalized

import android.os.Bundle
import android.view.View
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.ui.personalized.dialog.PersonalizedTagEditDialog

// Click handlers of the personalized page: 0 opens search, 1 retries loading, the rest open the tag edit dialog.
class PersonalizedClickListener(
    val fragment: PersonalizedFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                UiHelpers.openSearch(fragment.requireContext())
            }
            1 -> {
                // Retry shows the full-page loading state, then runs the same sequence as
                // pull-to-refresh: load-more on, paging reset, tags reloaded.
                fragment.stateHelper.showLoading()
                fragment.loadMoreListener.setHasMoreData(true)
                fragment.personalizedViewModel.resetPaging()
                fragment.personalizedViewModel.loadTags(false)
            }
            2 -> {
                // Actions 2 and 3 both open the dialog at position 0 and differ only in the
                // invoker action, 5 or 4, passed as action.
                val tagEditDialog = PersonalizedTagEditDialog()
                tagEditDialog.arguments = Bundle().apply {
                    putInt("select_position", 0)
                }
                tagEditDialog.action = PersonalizedInvoker(fragment, 5)
                // All three dialog branches use the same tag, so a lookup by tag cannot tell which
                // branch opened the dialog.
                tagEditDialog.show(fragment.parentFragmentManager, "PersonalizedTagEditDialog")
            }
            3 -> {
                val tagEditDialog = PersonalizedTagEditDialog()
                tagEditDialog.arguments = Bundle().apply {
                    putInt("select_position", 0)
                }
                tagEditDialog.action = PersonalizedInvoker(fragment, 4)
                tagEditDialog.show(fragment.parentFragmentManager, "PersonalizedTagEditDialog")
            }
            else -> {
                // Any action other than 0 to 3 opens the dialog at position 1 with invoker code 6.
                val tagEditDialog = PersonalizedTagEditDialog()
                tagEditDialog.arguments = Bundle().apply {
                    putInt("select_position", 1)
                }
                tagEditDialog.action = PersonalizedInvoker(fragment, 6)
                tagEditDialog.show(fragment.parentFragmentManager, "PersonalizedTagEditDialog")
            }
        }
    }
}
