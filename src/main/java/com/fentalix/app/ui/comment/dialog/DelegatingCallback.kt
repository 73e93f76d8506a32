/*
 * Adapts one object to several callback interfaces, so it can be passed as an RxJava consumer,
 * predicate or mapping function, a quick-adapter child-click or load-more listener, or a toolbar
 * menu listener. The value-based callbacks cast target to a one-argument function and hand it the
 * value. The three UI listeners instead cast target to a specific fragment and act on its adapter,
 * view model or toolbar. The role an instance can serve depends on the target it was built with:
 * calling a listener whose cast does not fit that target throws a ClassCastException.
 */
package com.fentalix.app.ui.comment.dialog

import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.R
import com.fentalix.app.ui.feedback.detail.FeedBackDetailFragment
import com.fentalix.app.ui.gift.giftwall.GiftWallFragment
import com.fentalix.app.ui.history.HistoryFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.attribution.CommonUtils

import feedback.FeedbackHeader
import feedback.FeedbackReply
import feedback.FeedbackUserReply

/**
 * Shared listener that forwards every callback to [target]; [kind] tells which wrapped lambda
 * [target] holds for the value-based callbacks.
 */
class DelegatingCallback(val target: Any, val kind: Int) :
    Consumer<Any?>, Predicate<Any>, Function<Any, Any?>, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Whichever kind matches, target is cast to a one-argument function and called with value, so
     * every kind gives the same call; at runtime the cast only checks that target is a Function1.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit)(value)
            1, 2, 4, 5 -> (target as (Any?) -> Unit)(value)
            8, 11, 16, 17, 19 -> (target as (Any?) -> Unit)(value)
            12, 15 -> (target as (Any?) -> Unit)(value)
            14 -> (target as (Any?) -> Unit)(value)
            21, 22, 23, 24 -> (target as (Any?) -> Unit)(value)
            26, 27 -> (target as (Any?) -> Unit)(value)
            else -> (target as (Any?) -> Unit)(value)
        }
    }

    /**
     * As in accept, each kind casts target to a one-argument function and returns whatever it
     * produces, which may be null.
     */
    override fun apply(value: Any): Any? {
        return when (kind) {
            10 -> (target as (Any?) -> Any?)(value)
            6 -> (target as (Any?) -> Any?)(value)
            else -> (target as (Any?) -> Any?)(value)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The item comes from the fragment's own adapter, not the adapter argument, so position
        // must index that fragment's data list.
        val item = (target as FeedBackDetailFragment).adapter.data[position]
        when (item) {
            is FeedbackHeader -> {
                // The four header image views map to indices 0 to 3 of this list; tapping
                // feedback_detail_image_3, for example, opens the preview at index 2. Clicks on
                // any other view id do nothing.
                val imageUrlList = item.feedback.feedImages.toTypedArray()
                when (view?.id) {
                    R.id.feedback_detail_image_1 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 0)
                    }
                    R.id.feedback_detail_image_2 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 1)
                    }
                    R.id.feedback_detail_image_3 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 2)
                    }
                    R.id.feedback_detail_image_4 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 3)
                    }
                }
            }
            is FeedbackReply -> {
                // A FeedbackReply uses the same view-to-index mapping, but over its reply's
                // replyImages.
                val imageUrlList = item.reply.replyImages.toTypedArray()
                when (view?.id) {
                    R.id.feedback_reply_image_1 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 0)
                    }
                    R.id.feedback_reply_image_2 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 1)
                    }
                    R.id.feedback_reply_image_3 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 2)
                    }
                    R.id.feedback_reply_image_4 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 3)
                    }
                }
            }
            is FeedbackUserReply -> {
                // A FeedbackUserReply uses the same mapping over its userReply's feedImages; item
                // types other than these three are ignored.
                val imageUrlList = item.userReply.feedImages.toTypedArray()
                when (view?.id) {
                    R.id.feedback_reply_user_image_1 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 0)
                    }
                    R.id.feedback_reply_user_image_2 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 1)
                    }
                    R.id.feedback_reply_user_image_3 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 2)
                    }
                    R.id.feedback_reply_user_image_4 -> {
                        CommonUtils.openPreview((target as FeedBackDetailFragment).requireContext(), imageUrlList, 3)
                    }
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        val fragment = target as GiftWallFragment
        // The number of items already loaded is passed as the offset for the next page: with 20
        // rewards shown, loadRewardList(20) is requested.
        fragment.viewModel.loadRewardList(fragment.adapter.value.data.size)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as HistoryFragment
        // With an empty history list neither mode switch runs; the click is still tracked and
        // reported as unhandled.
        if (fragment.adapter.data.size == 0) {
            SensorsDataAutoTrackHelper.trackMenuItem(item)
            return false
        }
        when (item.itemId) {
            // Menu items 0 and 1 are toggled as a pair, so only one is visible at a time; entering
            // edit mode consumes the click and returns true.
            R.id.history_manager_edit -> {
                val fragment = target as HistoryFragment // Cast to HistoryFragment
                fragment.binding.toolbar.menu.getItem(0).isVisible = false
                fragment.binding.toolbar.menu.getItem(1).isVisible = true
                fragment.setEditMode(true)
                SensorsDataAutoTrackHelper.trackMenuItem(item)
                return true
            }
            // Cancel shows item 0 again, hides item 1 and leaves edit mode, then falls through to
            // the shared tracking and returns false.
            R.id.history_manager_cancel -> {
                val fragment2 = target as HistoryFragment // Cast to HistoryFragment
                fragment2.binding.toolbar.menu.getItem(1).isVisible = false
                fragment2.binding.toolbar.menu.getItem(0).isVisible = true
                fragment2.setEditMode(false)
            }
        }
        // Every path through this method calls trackMenuItem exactly once before it returns.
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return false
    }


    /**
     * Each kind casts target to a one-argument function returning Boolean and uses its answer as
     * the filter result.
     */
    override fun test(value: Any): Boolean {
        return when (kind) {
            3 -> (target as (Any?) -> Boolean)(value)
            13 -> (target as (Any?) -> Boolean)(value)
            7 -> (target as (Any?) -> Boolean)(value)
            else -> (target as (Any?) -> Boolean)(value)
        }
    }
}
