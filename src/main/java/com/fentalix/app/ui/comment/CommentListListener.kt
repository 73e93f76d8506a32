/*
 * Handles taps on the comment list and its paging for CommentFragment: child clicks on a row's
 * like, reply and more views, taps on the row itself, and load-more requests. Like and row taps go
 * through fragment.requireLoginThen with a CommentReplyAction, the reply view opens a detail
 * dialog and logs an analytics event, and the more view builds a delete-or-block and report popup
 * shown through a HighlightManager. Paging is driven by the fragment's view model, whose pageIndex
 * decides whether another load is started.
 */
package com.fentalix.app.ui.comment

import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.work.impl.model.MiscCallbacks
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.CommentDeleteOrBlockListener
import com.fentalix.app.ui.bookdetail.ClickActionListener
import com.fentalix.app.ui.bookdetail.HighlightRequestFactory
import com.xm.analytics.SensorsAnalytics
import app.provider3.ServiceLocator
import group.deny.highlight.HighlightManager
import app.model.Comment
import app.resource.ComponentResource
import app.resource.NoMoreDataResource

class CommentListListener(private val fragment: CommentFragment) : BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The adapter's data is assumed to hold Comment items, indexed directly by position.
        val comment = adapter.data[position] as Comment
        val commentId = comment.commentId
        when (view?.id) {
            R.id.comment_item_like_num -> {
                fragment.apply {
                    // The like action is only attempted with a connected active network; otherwise
                    // a no-network toast is shown and no login or like action starts.
                    if (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE)
                            .let { it as ConnectivityManager }
                            .activeNetworkInfo?.isConnected == true
                    ) {
                        requireLoginThen(666, action = CommentReplyAction(this, position, comment))
                    } else {
                        UiHelpers.showShortToast(context, getString(R.string.no_network))
                    }
                }
            }

            R.id.comment_item_replay -> {
                // The dialog factory may return null, in which case nothing is shown, but the
                // analytics event below is still recorded.
                MiscCallbacks.newBookCommentDetailDialog(
                    fragment.enabledFlag,
                    "comment_all_details",
                    fragment.bookId.toInt(),
                    commentId
                )?.show(fragment.childFragmentManager, "CommentListDetailDialog")

                SensorsAnalytics.trackViewReplyComments(
                    null,
                    commentId.toString(),
                    fragment.bookId,
                    null,
                    "comment_all"
                )
            }
            R.id.comment_more -> {
                val userId = comment.userId
                val popupView = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.book_comment_popup_more, null)
                val tooltip_delete = popupView.findViewById<TextView>(R.id.tooltips_delete)
                val tooltip_report = popupView.findViewById<TextView>(R.id.tooltips_report)
                // The first popup item becomes delete with its delete icon when the comment's
                // author is the current user, and block with the block icon otherwise;
                // CommentDeleteOrBlockListener receives the same userId.
                tooltip_delete.text =
                    if (userId == ServiceLocator.getUserId()) fragment.getString(R.string.delete) else fragment.getString(
                        R.string.block
                    )
                tooltip_delete.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (userId == ServiceLocator.getUserId()) R.drawable.ic_comment_delete else R.drawable.ic_comment_block,
                    0, 0, 0
                )
                tooltip_report.text = fragment.getString(R.string.report_upper)
                tooltip_delete.setOnClickListener(
                    CommentDeleteOrBlockListener(
                        userId,
                        fragment,
                        position,
                        commentId,
                        1
                    )
                )
                tooltip_report.setOnClickListener(
                    ClickActionListener(
                        commentId,
                        1, fragment
                    )
                )
                // The popup is anchored to the clicked view through HighlightRequestFactory, with
                // back presses intercepted, and the manager is stored on fragment.highlightManager
                // before it is shown.
                val highlighter = HighlightManager(fragment)
                highlighter.addTarget(HighlightRequestFactory(view, popupView, 1))
                highlighter.disableHighlight()
                highlighter.interceptBackPressed()
                fragment.highlightManager = highlighter
                highlighter.show()
            }
            else -> {
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val comment = adapter.data[position] as Comment
        // Tapping the row itself goes through the same login gate with request code 665 and source
        // comment_all, building CommentReplyAction from the comment and then the position.
        fragment.requireLoginThen(
            665,
            "comment_all",
            CommentReplyAction(fragment, comment, position)
        )
    }

    override fun onLoadMoreRequested() {
        val viewModel = fragment.viewModel
        // A negative pageIndex is treated as the end of the list: instead of loading, a
        // NoMoreDataResource wrapped in a ComponentResource is pushed to resultSubject.
        if (viewModel.pageIndex < 0) {
            viewModel.resultSubject.onNext(
                ComponentResource<Any>(NoMoreDataResource)
            )
        } else {
            viewModel.loadComments()
        }
    }
}
