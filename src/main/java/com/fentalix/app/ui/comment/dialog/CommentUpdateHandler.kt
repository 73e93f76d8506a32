/*
 * Acts as one callback for several results of the comment detail dialog, with the integer type
 * choosing the shape of the result and how it updates the dialog. Types 0 to 5 cast the argument
 * to ComponentResource and act on its state. On success they change dialog.items, mParentComment,
 * replyTitle and the controller. On an ErrorResource they turn the message and code into text with
 * requestErrorText and show it. Any other type expects a bare Pair<Int, Comment> instead. After
 * each change to dialog.items the list is handed back to the controller, so the two stay in step.
 */
package com.fentalix.app.ui.comment.dialog

import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import app.comment.request.CommentViewModel
import app.model.Comment
import app.model.ComplaintChapter
import app.model.CommentPagination
import app.model.Message2
import app.resource.ComponentResource
import resource.EmptyState
import resource.IdleState
import resource.LoadingState
import resource.SuccessState
import app.resource.ErrorResource
import comment2.CommentSortKey
import kotlin.text.RequestInfoHelpers

class CommentUpdateHandler(
    val fragment: CommentDetailDialog, val type: Int,
) : Function1<Any?, Any?> {

    /**
     * The return value is Unit for every type that completes. Only types 3 and 4 throw, and only
     * on a state they do not handle.
     */
    override fun invoke(result: Any?): Any {
        when (type) {
            // Type 0: the data is a Triple whose third element carries the text to toast. A
            // success with null data does nothing.
            0 -> {
                val r = (result as ComponentResource<*>)
                val state = r.state
                val data = r.data as Triple<Int, Int, Message2>?
                val dialog = fragment
                if (state is SuccessState) {
                    if (data != null) {
                        dialog.getCommentViewModel().reload(true)
                        data.third.desc.let { desc ->
                            UiHelpers.showShortToast(
                                dialog.requireContext(), desc
                            )
                        }
                    }
                } else if (state is ErrorResource) {
                    RequestInfoHelpers.requestErrorText(dialog.requireContext(), state.message, state.code)
                        .let { message ->
                            UiHelpers.showShortToast(
                                dialog.requireContext(), message
                            )
                        }
                }
            }

            // Type 1: on success, data?.desc is toasted even when the data is null, so null is
            // passed to the toast.
            1 -> {
                val r = (result as ComponentResource<*>)
                val state = r.state
                val dialog = fragment
                if (state is SuccessState) {
                    val data = r.data as ComplaintChapter?
                    UiHelpers.showShortToast(dialog.requireContext(), data?.desc)
                } else if (state is ErrorResource) {
                    RequestInfoHelpers.requestErrorText(dialog.requireContext(), state.message, state.code).let { message ->
                        UiHelpers.showShortToast(dialog.requireContext(), message)
                    }
                }
            }

            // Type 2: a first element of 0 reloads the whole list. Any other value removes the
            // item whose commentId equals the second element.
            2 -> {
                val r = (result as ComponentResource<*>)
                val state = r.state
                val data = r.data as Triple<Int, Int, Message2>?
                val dialog = fragment
                if (state is SuccessState) {
                    if (data != null) {
                        if (data.first == 0) {
                            dialog.reloadComments()
                        } else {
                            // indexOfFirst gives -1 when nothing matches, and takeIf drops that so
                            // removeAt is never called with -1. For example, with ids [5, 7, 9]
                            // and a second element of 7, index 1 is removed.
                            dialog.items.indexOfFirst { it.commentId == data.second }
                                .takeIf { it >= 0 }
                                ?.let { index -> dialog.items.removeAt(index) }
                            // A new CommentSortKey is built with the count one lower, for example
                            // 10 becoming 9, and the same sortType.
                            dialog.replyTitle = CommentSortKey(dialog.replyTitle.commentCount - 1, dialog.replyTitle.sortType)
                            dialog.controller.setCommentsAndReplyTitle(dialog.items, dialog.replyTitle)
                        }
                    }
                } else if (state is ErrorResource) {
                    RequestInfoHelpers.requestErrorText(dialog.requireContext(), state.message, state.code)
                        .let { message ->
                            UiHelpers.showShortToast(
                                dialog.requireContext(), message
                            )
                        }
                }
            }

            // Type 3: the first page of replies, together with the parent comment, arrives as a
            // CommentPagination.
            3 -> {
                val r = (result as ComponentResource<*>)
                val state = r.state
                val data = r.data as CommentPagination?
                val dialog = fragment
                // This branch compares against the singleton state instances with ==, while types
                // 0 to 2 use "is" checks.
                if (state == SuccessState.instance) {
                    if (data != null) {
                        val comments = data.data
                        val dto = data.commentInfo as Comment
                        // The current paragraphContent value is copied onto the fetched parent
                        // comment as its reply draft before the comment is stored.
                        dto.replyDraft = dialog.paragraphContent.value as String
                        dialog.mParentComment = dto
                        // The reply hint is set only when userId is above 0 and the nick has at
                        // least one character. Because elvis binds tighter than >, a null nick
                        // counts as length 0, and the old hint text stays.
                        if (dto.userId > 0 && dto.userNick?.length ?: 0 > 0) {
                            dialog.dataBindingInternal.tvInput.text = dialog.getContext()?.getString(
                                R.string.comment_reply_to, dialog.mParentComment.userNick
                            )
                        }
                        dialog.mStateHelper.showContent()
                        // Clearing before addAll replaces the list instead of adding to it.
                        dialog.items.clear()
                        dialog.items.addAll(comments)
                        // The reply title takes the total from the response and the order from the
                        // view model.
                        val sort = CommentSortKey(data.total, dialog.getCommentViewModel().orderType)
                        dialog.replyTitle = sort
                        dialog.controller.setAllComments(dialog.mParentComment, comments, sort, true)
                        // A negative next, such as -1, marks the last page. A null next leaves
                        // load-more enabled.
                        if (data.next != null && data.next < 0) {
                            dialog.loadMoreListener.setHasMoreData(false)
                            dialog.controller.showLoadMoreEnded()
                        }
                        dialog.dataBindingInternal.rvComments.scrollToPosition(0)
                    }
                } else if (state is ErrorResource) {
                    val msg = RequestInfoHelpers.requestErrorText(dialog.requireContext(), state.message, state.code)
                    // With nothing in the adapter, the full error view replaces the content.
                    // Otherwise a toast keeps the list that is already shown.
                    if (dialog.controller.adapter.itemCount == 0) {
                        dialog.mStateHelper.setErrorMessage(msg)
                        dialog.mStateHelper.showError()
                    } else {
                        UiHelpers.showShortToast(dialog.requireContext(), msg)
                    }
                } else if (state == LoadingState.instance) {
                    dialog.mStateHelper.showLoading()
                } else if (state != IdleState.instance && state != EmptyState.instance) {
                    throw NoWhenBranchMatchedException()
                }
            }

            // Type 4: a further page is appended to the list.
            4 -> {
                val r = (result as ComponentResource<*>)
                val dialog = fragment
                // The load-more flag is cleared before the state is checked, so every outcome,
                // including Loading, resets it.
                dialog.loadMoreListener.setIsLoadMore(false)
                val state = r.state
                val data = r.data as CommentPagination?
                if (state == SuccessState.instance) {
                    dialog.mStateHelper.showContent()
                    if (data != null) {
                        val comments = data.data
                        // The page is added to dialog.items and passed to the controller
                        // separately, with no full rebuild.
                        dialog.items.addAll(comments)
                        dialog.controller.addComments(comments)
                        if (data.next != null && data.next < 0) {
                            dialog.loadMoreListener.setHasMoreData(false)
                            dialog.controller.showLoadMoreEnded()
                        }
                    }
                } else if (state is ErrorResource) {
                    RequestInfoHelpers.requestErrorText(dialog.requireContext(), state.message, state.code)
                        .let { message ->
                            UiHelpers.showShortToast(
                                dialog.requireContext(), message
                            )
                        }
                    // After the toast, the controller shows the load-more failure row.
                    dialog.controller.showLoadMoreFailed()
                } else if (state != LoadingState.instance && state != IdleState.instance && state != EmptyState.instance) {
                    throw NoWhenBranchMatchedException()
                }
            }

            // Type 5: the data is a Pair. A first element of 0 means the comment is the parent.
            // Otherwise it replaces the list item with the same commentId.
            5 -> {
                val r = result as ComponentResource<*>
                val state = r.state
                val data = r.data as Pair<Int, Comment>?
                val dialog = fragment
                if (state is SuccessState) {
                    if (data != null) {
                        if (data.first == 0) {
                            // The stored parent is a copy taking the current draft text, and it is
                            // not the instance from the result.
                            val comment = data.second.copy()
                            comment.replyDraft = dialog.paragraphContent.value as String
                            dialog.mParentComment = comment
                            dialog.controller.setParentComments(comment)
                        } else {
                            val comment = data.second
                            val targetIndex =
                                dialog.items.indexOfFirst { it.commentId == comment.commentId }
                            // The replacement keeps the item at the same position in dialog.items.
                            dialog.items[targetIndex] = comment.copy()
                            dialog.controller.setComments(dialog.items)
                        }
                    }
                } else if (state is ErrorResource) {
                    RequestInfoHelpers.requestErrorText(dialog.requireContext(), state.message, state.code)
                        .let { message ->
                            UiHelpers.showShortToast(
                                dialog.requireContext(), message
                            )
                        }
                }
            }

            else -> {
                // Other types take a bare Pair that is not wrapped in ComponentResource. The
                // index-0 rule is the same as for type 5.
                val (index, comment) = result as Pair<Int, Comment>
                val dialog = fragment
                if (index == 0) {
                    val parentComment = comment.copy()
                    parentComment.replyDraft = dialog.paragraphContent.value as String
                    dialog.mParentComment = parentComment
                    dialog.controller.setParentComments(parentComment)
                } else {
                    val targetIndex = dialog.items.indexOfFirst { it.commentId == comment.commentId }
                    // Unlike type 5, the replaced list item is also marked selected.
                    dialog.items[targetIndex] = comment.copy().apply { selected = true }
                    dialog.controller.setComments(dialog.items)
                }
            }
        }
        return Unit;
    }
}
