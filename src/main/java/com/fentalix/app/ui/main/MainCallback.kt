/*
 * Turns values from the main screen's streams into bottom navigation changes, choosing the action
 * by kind. Kind 0 shows or hides the navigation bar from a Boolean. Kind 1 sets the tab 3 badge
 * and the app badge count from a UserBadge. Any other kind sets the tab 0 badge from an Int count.
 * Every kind casts p1 and fragment.binding directly, so a value of the wrong type throws
 * ClassCastException.
 */
package com.fentalix.app.ui.main

import android.view.View
import app.binding.MainHomeBinding
import com.bumptech.glide.AppWorkFacade
import app.model.UserBadge

/**
 * Typed replacement for lambdas `{ ... }` in MainFragment.
 * The 3 lambda bodies only used the `kind` discriminator to dispatch.
 */
internal class MainCallback(
    private val fragment: MainFragment,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Boolean
                val navigationView = (fragment.binding as MainHomeBinding).navigation
                navigationView.visibility = if (p1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            1 -> {
                p1 as UserBadge
                val badge = p1.message
                // A UserBadge with no message leaves the tab 3 badge and the app badge count
                // unchanged.
                if (badge != null) {
                    val unreadNum = badge.unreadNum

                    // Tab 3 shows the count as text capped at "99+", so 150 shows "99+" and 7
                    // shows "7". AppWorkFacade.setBadgeCount still gets the raw unreadNum.
                    if (badge.show) {
                        val value = if (unreadNum > 99) {
                            "99+"
                        } else {
                            unreadNum.toString()
                        }
                        ((fragment.binding) as MainHomeBinding).navigation.updateBadge(3, value)
                        AppWorkFacade.setBadgeCount(fragment.requireContext(), unreadNum)
                    } else {
                        ((fragment.binding) as MainHomeBinding).navigation.updateBadge(3, "")
                        // A hidden badge clears the tab text and resets the app badge count to 0,
                        // whatever unreadNum holds.
                        AppWorkFacade.setBadgeCount(fragment.requireContext(), 0)
                    }
                }
            }
            else -> {
                p1 as Int
                // Zero or a negative count clears the tab 0 badge, 150 shows "99+" and 5 shows
                // "5". This branch never touches the app badge count.
                if (p1 > 0) {
                    ((fragment.binding) as MainHomeBinding).navigation.updateBadge(
                        0, if (p1 > 99) {
                            "99+"
                        } else {
                            p1.toString()
                        }
                    )
                } else {
                    ((fragment.binding) as MainHomeBinding).navigation.updateBadge(0, "")
                }
            }
        }
        // Every kind returns Unit.
        return Unit
    }

}
