/*
 * Routes each value sent to the comment list dialog to one fixed handler, picked by the branch
 * number given when the handler is built. Branches 0 to 5 unwrap a ComponentResource: on
 * SuccessState they update the owner's listItems, inputHelper, controller and mStateHelper, and on
 * ErrorResource they turn the message and code into text for the user. Branch 6 marks one comment
 * as selected, and any other branch opens the reply detail dialog for a tapped comment. listItems
 * and the controller are shared state, so each branch changes listItems first and then hands the
 * whole list or the new rows to the controller.
 */
package com.fentalix.app.ui.comment.dialog

import app.provider3.ServiceLocator
import app.binding.PostCommentDialogBinding
import task.SaveParagraphCommentsTask
import app.framework.common.ui.reader_group.ReaderRunnable
import app.model.Comment
import paragraph.ParagraphComment
import app.model.ComplaintChapter
import app.model.Pagination
import model.ApiError
import scheduler.SchedulerProvider
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.IdleState
import resource.LoadingState
import resource.SuccessState
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.ui.comment.ReplyTipsDialogFragment
import com.tencent.mmkv.MMKV
import com.xm.analytics.SensorsAnalytics
import comment2.CommentSortKey

/**
 * branch is fixed for the life of the instance, so each invoke runs the same case; any branch
 * number outside 0 to 6 falls through to the detail-dialog case.
 */
class CommentDialogEventHandler(val owner: CommentListDialog, val branch: Int) : Function1<Any?, Any?> {

    /**
     * value must match the branch's expected type, because every unchecked cast below throws
     * ClassCastException otherwise; the result is Unit either way.
     */
    override fun invoke(value: Any?): Any {
        when (branch) {
            0 -> {
                val s = value as ComponentResource<*>
                val t = s.state
                // A success whose data is null does nothing, and the third element of the Triple
                // must be an ApiError, since its desc is the toast text.
                val v = s.data as Triple<*, *, *>?
                if (t is SuccessState) {
                    if (v != null) {
                        // The list is reloaded before the toast, so the user sees the result
                        // message over fresh data.
                        owner.viewModel.reload(
                            false,
                        )
                        UiHelpers.showShortToast(
                            owner.requireContext(),
                            (v.third as ApiError).desc,
                        )
                    }
                } else if (t is ErrorResource) {
                    val msg = kotlin.text.RequestInfoHelpers.requestErrorText(owner.requireContext(), t.message, t.code)
                    UiHelpers.showShortToast(owner.requireContext(), msg)
                }
            }

            1 -> {
                val s = value as ComponentResource<*>
                val t = s.state
                if (t is SuccessState) {
                    // A null ComplaintChapter passes a null desc through the safe call instead of
                    // throwing.
                    val msg = s.data as ComplaintChapter?
                    UiHelpers.showShortToast(
                        owner.requireContext(),
                        msg?.desc,
                    )
                } else if (t is ErrorResource) {
                    val msg = kotlin.text.RequestInfoHelpers.requestErrorText(owner.requireContext(), t.message, t.code)
                    UiHelpers.showShortToast(owner.requireContext(), msg)
                }
            }

            2 -> {
                val s = value as ComponentResource<*>
                val t = s.state
                val v = s.data as Triple<*, *, *>?
                if (t is SuccessState) {
                    if (v != null) {
                        // With no welvaNoHelper the reader is left alone, but the dialog's own
                        // list is still updated below.
                        val helper = owner.welvaNoHelper
                        if (helper != null) {
                            val cid = owner.chapterId
                            val floor = owner.paragraphIndex
                            // Kind 1 asks the reader to load the chapter info again with true;
                            // every other kind edits the cached paragraph counts in place.
                            when (helper.kind) {
                                1 -> helper.fragment.viewModel.loadChapterInfo(cid, true)
                                else -> {
                                    // Lower the paragraph's comment count in the reader, dropping it when none remain
                                    val readerViewModel = helper.fragment.viewModel
                                    val group = readerViewModel.paragraphCommentCache.get(cid)
                                    if (group != null) {
                                        val items = group.comments
                                        // floor holds the owner's paragraphIndex and is compared
                                        // against each ParagraphComment id; no match means the
                                        // cache is left as it is.
                                        val itemIndex = items.indexOfFirst { it.id == floor }
                                        if (itemIndex >= 0) {
                                            // For example, a count of 3 becomes a new
                                            // ParagraphComment with count 2 and the same isOwn,
                                            // while a count of 1 removes the entry so the
                                            // paragraph shows no comments.
                                            val updated = if (items[itemIndex].count == 1) {
                                                items.filter { it.id != floor }.map { it }
                                            } else {
                                                items.map {
                                                    if (it.id == floor) {
                                                        ParagraphComment(it.id, it.count - 1, it.isOwn)
                                                    } else {
                                                        it
                                                    }
                                                }
                                            }
                                            val repository = readerViewModel.userRepository
                                            val bookId = readerViewModel.bookId
                                            val newGroup = group.copy(comments = updated)
                                            val userId = ServiceLocator.getUserId()
                                            val task = SaveParagraphCommentsTask(repository, bookId, cid, newGroup, userId)
                                            // The save runs on the background scheduler, and
                                            // ReaderRunnable with this chapter id and 0 runs only
                                            // after it completes; the subscription is kept in the
                                            // reader view model's disposables.
                                            val disposable = io.reactivex.Completable.fromAction(task)
                                                .subscribeOn(SchedulerProvider.background)
                                                .doOnComplete(ReaderRunnable(readerViewModel, cid, 0))
                                                .subscribe()
                                            readerViewModel.disposables.add(disposable)
                                        }
                                    }
                                }
                            }
                        }
                        // A non-zero first element removes the comment whose id is the second
                        // element and lowers the header count. A zero first element closes the
                        // dialog instead.
                        if ((v.first as Number).toInt() != 0) {
                            val index = owner.listItems.indexOfFirst { k ->
                                k.commentId == (v.second as Number).toInt()
                            }
                            // If the id is not in listItems nothing is removed, but the count
                            // below is still lowered by one.
                            if (index >= 0) {
                                owner.listItems.removeAt(index)
                            }
                            val title = owner.inputHelper
                            // Only the count changes here, so 10 becomes 9 and the current
                            // sortType is kept.
                            owner.inputHelper = CommentSortKey(
                                title.commentCount - 1,
                                title.sortType,
                            )
                            owner.controller.setCommentsAndReplyTitle(
                                owner.listItems,
                                owner.inputHelper,
                            )
                            // Deleting the last row switches the view to the empty state.
                            if (owner.listItems.size == 0) {
                                owner.mStateHelper.showEmpty()
                            }
                        } else {
                            owner.dismiss()
                        }
                    }
                } else if (t is ErrorResource) {
                    val msg = kotlin.text.RequestInfoHelpers.requestErrorText(owner.requireContext(), t.message, t.code)
                    UiHelpers.showShortToast(owner.requireContext(), msg)
                }
            }

            3 -> {
                val s = value as ComponentResource<*>
                val t = s.state
                val v = s.data as Pagination?
                when (t) {
                    // SuccessState, LoadingState, EmptyState and IdleState are matched by equality
                    // with their single instances; ErrorResource is matched by type.
                    SuccessState.instance -> {
                        // A success with no Pagination leaves the current view and list untouched.
                        if (v == null) return Unit

                        val commentData = v.data as List<Comment>
                        // The reply guide is shown only once per comment type
                        if (owner.contentType == 2 && !MMKV.defaultMMKV().decodeBool("chapter_comment_reply_guide", false)) {
                            val guide = ReplyTipsDialogFragment()
                            MMKV.defaultMMKV().encode("chapter_comment_reply_guide", true)
                            guide.show(
                                owner.parentFragmentManager,
                                "CommentReplyGuideFragment",
                            )
                        } else if (owner.contentType == 5 && !MMKV.defaultMMKV().decodeBool("paragraph_comment_reply_guide", false)) {
                            val guide = ReplyTipsDialogFragment()
                            MMKV.defaultMMKV().encode("paragraph_comment_reply_guide", true)
                            guide.show(
                                owner.childFragmentManager,
                                "CommentReplyGuideFragment",
                            )
                        }

                        owner.mStateHelper.showContent()
                        // This is a full refresh: the old rows are cleared rather than added to,
                        // unlike the load-more branch.
                        owner.listItems.clear()
                        owner.listItems.addAll(commentData)
                        // A missing total counts as 0, and the sort order comes from the view
                        // model rather than the response.
                        val title = CommentSortKey(v.total ?: 0, owner.viewModel.orderType)
                        owner.inputHelper = title
                        owner.controller.setAllComments(
                            null,
                            commentData,
                            title,
                            false,
                        )
                        // A negative next, such as -1, ends paging and shows the end footer. A
                        // null or non-negative next leaves paging on.
                        val next = v.next
                        if (next != null && next < 0) {
                            owner.scrollListener.setHasMoreData(false)
                            owner.controller.showLoadMoreEnded()
                        }

                        (owner.binding!! as PostCommentDialogBinding)
                            .commentList.scrollToPosition(0)
                    }

                    is ErrorResource -> {
                        val msg = kotlin.text.RequestInfoHelpers.requestErrorText(owner.requireContext(), t.message, t.code)
                        // When the adapter has no rows the error takes over the whole view. Otherwise only
                        // a toast is shown, and the rows already loaded stay visible.
                        if (owner.controller.adapter.itemCount == 0) {
                            owner.mStateHelper.setErrorMessage(msg)
                            owner.mStateHelper.showError()
                        } else {
                            UiHelpers.showShortToast(owner.requireContext(), msg)
                        }
                    }

                    LoadingState.instance -> owner.mStateHelper.showLoading()
                    EmptyState.instance -> owner.mStateHelper.showEmpty()
                    IdleState.instance -> Unit
                }
            }

            // Handles the result of loading the next page and appends it to the rows already
            // shown.
            4 -> {
                val s = value as ComponentResource<*>
                // The load-more flag is cleared before the state is checked, so every state, error
                // included, lets the scroll listener ask again.
                owner.scrollListener.setIsLoadMore(false)
                val t = s.state
                val v = s.data as Pagination?
                when (t) {
                    SuccessState.instance -> {
                        owner.mStateHelper.showContent()
                        if (v != null) {
                            val commentData = v.data as List<Comment>
                            // New rows are appended to listItems and passed to the controller
                            // alone, without rebuilding the whole list.
                            owner.listItems.addAll(commentData)
                            owner.controller.addComments(commentData)

                            val next = v.next
                            if (next != null && next < 0) {
                                owner.scrollListener.setHasMoreData(false)
                                owner.controller.showLoadMoreEnded()
                            }
                        }
                    }

                    is ErrorResource -> {
                        val msg = kotlin.text.RequestInfoHelpers.requestErrorText(owner.requireContext(), t.message, t.code)
                        UiHelpers.showShortToast(owner.requireContext(), msg)
                        // After the toast the footer switches to its failed form, and the rows
                        // already shown stay.
                        owner.controller.showLoadMoreFailed()
                    }

                    // Loading, empty and idle states on a next page change nothing in the view.
                    LoadingState.instance,
                    EmptyState.instance,
                    IdleState.instance,
                    -> Unit
                }
            }

            5 -> {
                val s = value as ComponentResource<*>
                val t = s.state
                val v = s.data as Pair<*, *>?
                if (t is SuccessState) {
                    if (v != null) {
                        val comment = v.second as Comment
                        // The updated comment replaces the entry with the same commentId, and the
                        // full list is pushed to the controller again.
                        val index = owner.listItems.indexOfFirst { k -> k.commentId == comment.commentId }
                        owner.listItems[index] = comment.copy()
                        owner.controller.setComments(owner.listItems)
                    }
                } else if (t is ErrorResource) {
                    val msg = kotlin.text.RequestInfoHelpers.requestErrorText(owner.requireContext(), t.message, t.code)
                    UiHelpers.showShortToast(owner.requireContext(), msg)
                }
            }

            6 -> {
                // This branch gets a plain Pair rather than a ComponentResource, so there is no
                // state to check; the comment is its second element.
                val v = value as Pair<*, *>
                val comment = v.component2() as Comment
                val index = owner.listItems.indexOfFirst { k -> k.commentId == comment.commentId }
                val updated = comment.copy()
                // selected is set on the new instance, and that instance replaces the entry in
                // listItems.
                updated.selected = true
                owner.listItems[index] = updated
                owner.controller.setComments(owner.listItems)
            }

            else -> {
                val comment = value as Comment
                // The detail dialog takes its isAuthor flag and paragraph text from the owner's
                // arguments, with a missing paragraph_content passed as an empty string.
                val fragment = androidx.work.impl.model.MiscCallbacks.newCommentDetailDialog(
                    owner.contentType,
                    owner.bookId,
                    comment.commentId,
                    owner.chapterId,
                    owner.chapterCode,
                    owner.paragraphIndex,
                    owner.requireArguments().getBoolean("isAuthor"),
                    owner.isNightMode(),
                    owner.requireArguments().getString("paragraph_content").orEmpty(),
                    when (owner.contentType) {
                        // Content type 2 is labeled as chapter comment details; every other type
                        // is labeled as paragraph comment details.
                        2 -> "chapter_comment_details"
                        else -> "paragraph_comment_details"
                    },
                    true,
                )
                // The factory may return null, in which case nothing is shown, but the analytics
                // event below is still sent.
                fragment?.show(
                    owner.childFragmentManager,
                    "CommentListDetailDialog",
                )
                SensorsAnalytics.trackViewReplyComments(
                    when {
                        // A paragraphIndex of 0 is sent as null, so chapter-level views carry no
                        // paragraph number.
                        owner.paragraphIndex != 0 -> owner.paragraphIndex
                        else -> null
                    },
                    comment.commentId.toString(),
                    owner.bookId.toString(),
                    owner.chapterId.toString(),
                    when (owner.contentType) {
                        // The content-type label follows the same 2-versus-other split as the
                        // detail dialog's label above.
                        2 -> "chapter_comment"
                        else -> "paragraph_comment"
                    },
                )
            }
        }
        return Unit
    }
}
