/*
 * Keeps its own list of comments and hands it to Epoxy as typed data. setComments replaces the
 * list and addMoreComments appends a page; both clear the load-more flags and then call setData,
 * which triggers buildModels. buildModels adds one header, then one row per comment, then at most
 * one load-more footer. A row uses the self or other layout depending on whether the comment's
 * userId equals RepositoryProvider.getDataVersion(). The click listener is copied into each model
 * at build time, so it should be set before data arrives.
 */
package com.fentalix.app.ui.comment.dialog

import com.airbnb.epoxy.TypedEpoxyController
import com.fentalix.app.ui.comment.dialog.epoxy_models.CommentHeaderItemModel
import com.fentalix.app.ui.comment.dialog.epoxy_models.CommentOtherItemModel
import com.fentalix.app.ui.comment.dialog.epoxy_models.CommentSelfItemModel
import app.epoxy.models.LoadMoreEndedItemModel
import app.epoxy.models.LoadMoreFailedItemModel
import app.epoxy.models.LoadMoreViewItemModel
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import group.deny.fentalix.injection.RepositoryProvider
import app.model.Comment

class CommentListController : TypedEpoxyController<List<Comment>>() {
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    /**
     * Holds every page received so far; this same list object is what setData receives.
     */
    private val comments = mutableListOf<Comment>()

    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    /**
     * Appends rather than replaces. For example, 20 held comments plus 10 received give 30 comment
     * rows after the header on the next build.
     */
    fun addMoreComments(books: List<Comment>) {
        comments.addAll(books)
        resetLoadMoreState()
        setData(comments)
    }

    public override fun buildModels(data: List<Comment>?) {
        data?.let {
            CommentHeaderItemModel().apply {
                id()
                listener(epoxyOnItemClickListener)
            }.also { add(it) }
            // withIndex gives each row its index in data, which does not count the header, so the
            // first comment gets position 0.
            data.withIndex().forEach { indexedValue ->
                val comment = indexedValue.value
                val id = comment.userId
                val uid = RepositoryProvider.getDataVersion()
                // Comments written by the current user use the self layout
                if (id == uid) {
                    val index = indexedValue.index
                    CommentSelfItemModel().apply {
                        // The model id comes from comment.id, so Epoxy can match rows across
                        // rebuilds; two comments with the same id would give duplicate model ids.
                        id("commentSelfItem_${comment.id}")
                        comment(comment)
                        position(index)
                        listener(epoxyOnItemClickListener)
                    }.also { add(it) }
                } else {
                    val index = indexedValue.index
                    CommentOtherItemModel().apply {
                        id("commentOtherItem_${comment.id}")
                        comment(comment)
                        position(index)
                        listener(epoxyOnItemClickListener)
                    }.also { add(it) }
                }
            }
        }
        // At most one footer is added, even when data is null. Ended takes priority over failed,
        // and failed over loading.
        if (showLoadMoreEnded) {
            LoadMoreEndedItemModel().apply {
                id("loadMoreEndedItem")
            }.also { add(it) }
        } else if (showLoadMoreFailed) {
            LoadMoreFailedItemModel().apply {
                id("loadMoreFailedItem")
            }.also { add(it) }
        } else if (showLoadMore) {
            LoadMoreViewItemModel().apply {
                id("loadMoreViewItem")
            }.also { add(it) }
        }
    }

    fun showLoadMore() {
    }

    fun showLoadMoreEnded() {
    }

    fun showLoadMoreFailed() {
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * Clears the list before copying, so a previous page never leaks into a fresh load.
     */
    fun setComments(list: List<Comment>) {
        comments.clear()
        comments.addAll(list)
        resetLoadMoreState()
        setData(comments)
    }

    fun setEpoxyOnItemClickListener(listener: EpoxyOnItemClickListener) {
        epoxyOnItemClickListener = listener
    }

    companion object {
        private const val TAG = "CommentListController"
        /**
         * The row views pass these codes to onItemClick: vote and report from both row types, and
         * delete from the self row.
         */
        const val ITEM_CLICK_VOTE = 1
        const val ITEM_CLICK_REPORT = 2
        const val ITEM_CLICK_DELETE = 3
        const val ITEM_CLICK_HEAD = 4
    }
}
