/*
 * Builds a comment-detail list with Epoxy. The list holds an optional parent comment, an optional
 * reply-sort title, one row per stored comment and at most one footer. The controller keeps its
 * data in private fields, and each public setter updates them and calls setData, which rebuilds
 * through buildModels. Item handlers call back into the on*Click methods, which forward to the
 * function properties or to epoxyOnItemClickListener. release drops those callbacks but keeps the
 * data and footer flags.
 */
package com.fentalix.app.ui.comment

import android.view.View
import com.airbnb.epoxy.Typed3EpoxyController
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import commentdetail.*
import commentdetail.detailParentCommentItem
import bookdetail.detailCommentItem
import comment2.CommentSortKey
import app.epoxy.models.loadMoreEndedItem
import app.epoxy.models.loadMoreFailedItem
import app.epoxy.models.loadMoreViewItem
import app.model.Comment
import app.quasalix.ItemSensorData

class CommentDetailController :
    Typed3EpoxyController<Comment?, List<Comment>, CommentSortKey?>() {

    companion object {
        const val TAG = "CommentDetailController"
    }

    private var isNight = false
    private val curComments = ArrayList<Comment>() // 当前评论
    /**
     * Returns the same ArrayList the controller keeps changing, so callers see later updates.
     */
    val currentData: List<Comment> get() = curComments
    private var showLoadMore = false
    private var showLoadMoreFailed = false //显示加载失败
    private var showLoadMoreEnded = false//显示适配器底部
    private var parentComment: Comment? = null//一级评论
    private var replyListTitle: CommentSortKey? = null
    /**
     * Only setAllComments changes this; the other setters keep its current value.
     */
    private var _isCommentDetail: Boolean = false
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    var bookCommentReplyClick: Function2<Any?, Any?, Any?>? = null
    var bookCommentDetailClick: Function1<Any?, Any?>? = null
    var bookCommentMoreClick: Function3<Any?, Any?, Any?, Any?>? = null

    public override fun buildModels(
        parentComment: Comment?,
        data: List<Comment>,
        commentSort: CommentSortKey?
    ) {
        // Counts the header rows added so far, so comment rows get positions after them: with a
        // parent and a title the first comment gets index 2.
        var index = 0
        if (parentComment != null) {
            detailParentCommentItem {
                id("detailParentCommentItem ${parentComment.commentId}")
                comment(parentComment)
                night(this@CommentDetailController.isNight)
                listener(CommentDetailTriHandler(this@CommentDetailController, 0))
                replyListener(CommentDetailBiHandler(this@CommentDetailController, 0))
            }
            index++
        }
        if (commentSort != null) {
            commentDetailReplyTitle {
                setCommentDetailId()
                index(index)
                isCommentDetail(_isCommentDetail)
                data(commentSort)
                night(isNight)
                listener(CommentDetailSingleHandler(this@CommentDetailController, 0))
            }
            index++
        }
        // Reads curComments rather than the data parameter; every setData call in this class
        // passes curComments, so they are the same list.
        curComments.forEachIndexed { mIndex, c ->
            detailCommentItem {
                // Adding mIndex keeps ids distinct even if the same commentId appears twice.
                id("detailCommentItem ${c.commentId} $mIndex")
                comment(c)
                index(mIndex + index)
                showDivider(true)
                night(isNight)
                detail(_isCommentDetail)
                listener(CommentDetailTriHandler(this@CommentDetailController, 1))
                commentReplyListener(CommentDetailBiHandler(this@CommentDetailController, 1))
                commentDetailListener(CommentDetailSingleHandler(this@CommentDetailController, 1))
            }//开始添加评论内容
        }
        when {
            // Only one footer is built, with ended taking priority over failed, and failed over
            // loading, when several flags are true.
            showLoadMoreEnded -> loadMoreEndedItem {
                id("loadMoreEndedItem")
                night(isNight)
            }
            showLoadMoreFailed -> loadMoreFailedItem {
                id("loadMoreFailedItem")
                night(isNight)
            }
            showLoadMore -> loadMoreViewItem {
                id("loadMoreViewItem")
                night(isNight)
            }
        }
    }

    /**
     * Does not call setData, so the new mode shows only on the next rebuild.
     */
    fun setNightMode(night: Boolean) {
        isNight = night
    }

    /**
     * Replaces the comments but keeps the parent, the title and the footer flags.
     */
    fun setComments(comments: List<Comment>) {
        curComments.clear()
        curComments.addAll(comments)
        setData(parentComment, curComments, replyListTitle)
    }

    fun setCommentsAndReplyTitle(comments: List<Comment>, title: CommentSortKey) {
        this.replyListTitle = title
        curComments.clear()
        curComments.addAll(comments)
        setData(parentComment, curComments, replyListTitle)
    }

    fun setParentComments(comment: Comment) {
        this.parentComment = comment
        setData(comment, curComments, replyListTitle)
    }

    fun setAllComments(
        parentComment: Comment?,
        comments: List<Comment>,
        title: CommentSortKey,
        isCommentDetail: Boolean
    ) {
        this.parentComment = parentComment
        this.replyListTitle = title
        curComments.clear()
        curComments.addAll(comments)
        _isCommentDetail = isCommentDetail
        setData(this.parentComment, curComments, replyListTitle)
    }

    /**
     * Clears all footer flags before rebuilding, so the appended page replaces whatever footer was
     * shown.
     */
    fun addComments(comments: List<Comment>) {
        curComments.addAll(comments)
        resetLoadMoreState()
        setData(parentComment, curComments, replyListTitle)
    }

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = listener
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * Clears showLoadMore but not showLoadMoreFailed; ended still wins by priority in buildModels.
     */
    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        showLoadMore = false
        setData(parentComment, curComments, replyListTitle)
    }

    /**
     * Leaves showLoadMore set, so isLoadMore can still return true while the failed footer, which
     * outranks loading, is what shows.
     */
    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(parentComment, curComments, replyListTitle)
    }

    fun showLoadMore() {
        showLoadMore = true
        setData(parentComment, curComments, replyListTitle)
    }

    fun isLoadMore() = showLoadMore

    /**
     * Passes its arguments to the listener unchanged and does nothing if no listener is set.
     */
    private fun onItemClicked(i: Int, data: Any? = null, transitionName: String? = null, sensorData: ItemSensorData? = null) {
        epoxyOnItemClickListener?.onClick(i, data, transitionName, sensorData)
    }

    fun release() {
        bookCommentReplyClick = null
        bookCommentMoreClick = null
        epoxyOnItemClickListener = null
        bookCommentDetailClick = null
    }

    /**
     * Both this and onDetailReplyClick call the same bookCommentReplyClick with (position,
     * comment).
     */
    fun onCommentReplyClick(position: Int, comment: Comment) {
        bookCommentReplyClick?.invoke(position, comment)
    }

    fun onReplyTitleClick(sortKey: CommentSortKey) {
        onItemClicked(33, sortKey)
    }

    fun onDetailReplyClick(position: Int, comment: Comment) {
        bookCommentReplyClick?.invoke(position, comment)
    }

    fun onDetailClick(comment: Comment) {
        bookCommentDetailClick?.invoke(comment)
    }

    /**
     * Handles only the like-count and more views; clicks on any other view id are ignored. Note
     * the more callback receives (view, comment, position), while the like path sends
     * Pair(position, comment).
     */
    fun onDetailViewClick(view: View, comment: Comment, position: Int) {
        if (view.id == R.id.comment_item_like_num) {
            onItemClicked(2, Pair(position, comment))
        } else if (view.id == R.id.comment_more) {
            bookCommentMoreClick?.invoke(view, comment, position)
        }
    }

    /**
     * Handles clicks exactly as onDetailViewClick does.
     */
    fun onCommentViewClick(view: View, comment: Comment, position: Int) {
        if (view.id == R.id.comment_item_like_num) {
            onItemClicked(2, Pair(position, comment))
        } else if (view.id == R.id.comment_more) {
            bookCommentMoreClick?.invoke(view, comment, position)
        }
    }
}
