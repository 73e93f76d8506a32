/*
 * Sends taps from several screens through one click listener. The integer kind picks a branch,
 * which casts target to the matching fragment, dialog or ad group and acts on position. Kinds 0
 * and 1 put a reader action behind a login check. Kinds 2 and 3 open a report dialog or the login
 * screen. Kinds 4, 5 and the fallback move a pager, and kind 6 forwards an ad item.
 */
package com.fentalix.app.ui.bookdetail

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.framework.common.ui.reader_group.ReaderLazyAction
import com.fentalix.app.ui.comment.CommentFragment
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog
import com.fentalix.app.ui.comment.dialog.CommentListDialog
import com.fentalix.app.ui.comment.dialog.CommentReportDialog
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.personalized.dialog.PersonalizedTagEditDialog
import com.fentalix.app.ui.ranking.RankingFragment
import com.fentalix.app.ui.rewards.epoxy.MissionAdsGroupItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.viewmodel.DiscoverFragment
import kotlin.math.abs
import app.provider3.ServiceLocator

class ClickActionListener : View.OnClickListener {

    /**
     * Index the tap refers to: a page for the pager kinds, a list index for kind 6, or the value
     * passed on to the deferred or report actions.
     */
    val position: Int
    // Selects which screen's click handling applies to the target.
    val kind: Int
    /**
     * Must be the type that the chosen kind casts to, or onClick throws ClassCastException.
     */
    val target: Any

    constructor(position: Int, kind: Int, fragment: Fragment) {
        this.kind = kind
        this.target = fragment
        this.position = position
    }

    /**
     * Ad-group form; kind is fixed at 6, so only the ad branch runs.
     */
    constructor(position: Int, target: MissionAdsGroupItem) {
        this.position = position
        this.target = target
        kind = 6
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as BookDetailFragment
                fragment.requireLoginThen(
                    requestCode = 665,
                    action = ReaderLazyAction(fragment, position, 1)
                )
                fragment.highlightManager?.show()
            }
            1 -> {
                val fragment = target as CommentFragment
                fragment.requireLoginThen(
                    requestCode = 666,
                    action = ReaderLazyAction(fragment, position, 2)
                )
                // Unlike kind 0, this branch dismisses the highlight instead of showing it.
                fragment.highlightManager?.dismiss()
            }
            2 -> {
                val fragment = target as CommentDetailDialog
                // A positive user id counts as signed in; otherwise the login screen is opened for
                // a result instead of the report dialog.
                if (ServiceLocator.getUserId() > 0) {
                    CommentReportDialog().apply {
                        submitCallback = BookDetailAction(fragment, position, 2)
                    }.show(fragment.childFragmentManager, null)
                } else fragment.startActivityForResult(
                    Intent(fragment.requireContext(), LoginActivity::class.java),
                    2020
                )
                // Runs in both the signed-in and the login branch.
                fragment.highlighter?.show()
            }
            3 -> {
                val fragment = target as CommentListDialog
                if (ServiceLocator.getUserId() > 0) {
                    CommentReportDialog().apply {
                        submitCallback = BookDetailAction(fragment, position, 3)
                    }.show(fragment.childFragmentManager, null)
                } else fragment.startActivityForResult(
                    Intent(fragment.requireContext(), LoginActivity::class.java),
                    2020
                )
                fragment.highlightHelper?.show()
            }
            4 -> {
                val fragment = target as PersonalizedTagEditDialog
                val current = fragment.binding.pager.currentItem
                // Scrolls smoothly only to an adjacent page: current 2 to position 3 gives 1 and
                // animates, while position 5 gives 3 and jumps.
                fragment.binding.pager.setCurrentItem(position, abs(current - position) == 1)
            }
            5 -> {
                val fragment = target as RankingFragment
                val current = fragment.binding.pager.currentItem
                fragment.binding.pager.setCurrentItem(position, abs(current - position) == 1)
            }
            6 -> {
                val group = target as MissionAdsGroupItem
                // Acts on the item after position, so this bound check stops reads past the end:
                // with 4 items, position 2 checks item 3 and position 3 does nothing.
                if (position + 1 < group.list.size) {
                    // Only items in state 1 or 2 reach the listener; other states are ignored.
                    if (group.list[position + 1].state == 1
                        || group.list[position + 1].state == 2
                    ) group.adClickedListener?.invoke(group.list[position + 1])
                }
            }
            else -> {
                // Any kind outside 0 to 6 lands here, so the target must be a DiscoverFragment.
                val fragment = target as DiscoverFragment
                val current = fragment.binding.typePager.currentItem
                fragment.binding.typePager.setCurrentItem(position, abs(current - position) == 1)
            }
        }
        // Tracked after every branch, even when kind 6 forwarded nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
