/*
 * Reacts to comment-screen events by reading and writing the fragment's state: its binding, the
 * page index used as sort value, the firstLoad flag, the comment count, the book detail and the
 * adapter. Sort toggles and reloads call the view model's changeSortType and set firstLoad. The
 * next list result (index 11) reads firstLoad to choose between replacing and appending data, then
 * scrolls to the top and clears the flag. Results arrive as ComponentResource values whose state
 * selects success, error, loading, empty or no-more-data handling, and errors become toasts built
 * from the message and code.
 */
package com.fentalix.app.ui.comment

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.LoadingState
import app.resource.NoMoreDataResource
import resource.SuccessState
import app.navigation.MessageHelper
import kotlin.text.RequestInfoHelpers
import app.model.Book
import app.model.Comment
import app.model.ComplaintChapter
import app.model.Message2
import app.model.Pagination
import app.model.UserScoreInfo

/**
 * Handles the comment list events of [CommentFragment]; [index] selects the action.
 */
class CommentEventHandler(
    @JvmField val fragment: CommentFragment,
    @JvmField val index: Int,
) : Function1<Any?, Any?> {
    /**
     * obj is cast by index without checks, so each index expects one payload shape and a
     * mismatched value throws ClassCastException. Every path returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        when (index) {
            // Switches to the liked ordering, which uses sort value 1. Nothing happens if that tab
            // is already selected, so repeated taps do not reload.
            0 -> {
                val binding = fragment.binding!!
                if (!binding.commentSortLiked.isSelected) {
                    fragment.pageIndex = 1
                    fragment.binding!!.commentSortLiked.isSelected = true
                    fragment.binding!!.commentSortLatest.isSelected = false
                    // firstLoad is set before the reload so the next list result replaces the
                    // adapter's data and scrolls back to the top instead of appending.
                    fragment.firstLoad = true
                    fragment.viewModel.changeSortType(fragment.pageIndex)

                    // The selected tab gets the medium sans-serif face and the other tab the
                    // regular one, so the two labels swap weight together.
                    fragment.binding!!.commentSortLiked.typeface =
                        Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    fragment.binding!!.commentSortLatest.typeface =
                        Typeface.create("normal", Typeface.NORMAL)
                }
            }
            // Mirrors index 0 for the latest ordering, which uses sort value 0.
            1 -> {
                val binding = fragment.binding!!
                if (!binding.commentSortLatest.isSelected) {
                    fragment.pageIndex = 0
                    fragment.binding!!.commentSortLatest.isSelected = true
                    fragment.binding!!.commentSortLiked.isSelected = false
                    fragment.firstLoad = true
                    fragment.viewModel.changeSortType(fragment.pageIndex)

                    fragment.binding!!.commentSortLiked.typeface =
                        Typeface.create("normal", Typeface.NORMAL)
                    fragment.binding!!.commentSortLatest.typeface =
                        Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }
            }
            2 -> {
                val context = fragment.requireContext()
                MessageHelper.openReader(context, fragment.bookId.toInt(), 0, "comment_all", "20")
            }
            // Reloads with the current sort value and marks the next list result as a first load,
            // so that result replaces the list rather than appending to it.
            3 -> {
                fragment.viewModel.changeSortType(fragment.pageIndex)
                fragment.firstLoad = true
            }
            // Result of a comment action, carried as a Triple whose third element holds the
            // message text. On success the list is reloaded and that text is toasted, on error a
            // request-error toast is shown, and other states are ignored.
            4 -> {
                val it = obj as ComponentResource<*>
                val state = it.state
                val data = it.data as Triple<*, *, Message2>?
                when (state) {
                    is SuccessState -> {
                        if (data != null) {
                            fragment.viewModel.changeSortType(fragment.pageIndex)
                            UiHelpers.showShortToast(fragment.requireContext(), data.third.desc)
                        }
                    }
                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        UiHelpers.showShortToast(
                            fragment.context, RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        )
                    }
                    else -> {}
                }
            }
            // Expands the child comments of the comment at the given adapter position and redraws
            // only that row.
            5 -> {
                val (position, comment) = obj as Pair<Int, Comment>
                comment.isChildShow = true
                fragment.commentAdapter.notifyItemChanged(position)
            }
            // Deletion result, where data.first is the adapter position and data.second the
            // comment id.
            6 -> {
                val it = obj as ComponentResource<*>
                val state = it.state
                val data = it.data as Triple<Int, Int, *>?
                when (state) {
                    is SuccessState -> {
                        if (data != null) {
                            val item = fragment.commentAdapter.getItem(data.first) as Comment?
                            if (item != null && item.commentId == data.second) {
                                fragment.commentAdapter.remove(data.first)
                                // The count is decremented before the test. With 1 comment left it
                                // drops to 0, and the empty state is shown instead of the total
                                // text.
                                if (--fragment.commentCount > 0) {
                                    fragment.binding!!.commentsSize.text =
                                        fragment.getString(R.string.dialog_comment_total_des)
                                            .format(fragment.commentCount.toString())
                                } else {
                                    fragment.statusHelper.showEmpty()
                                }
                            }
                            // The activity result is set on every successful deletion that carries
                            // data, even when no row matched.
                            fragment.requireActivity().setResult(Activity.RESULT_OK)
                        }
                    }
                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        UiHelpers.showShortToast(
                            fragment.context,
                            RequestInfoHelpers.requestErrorText(
                                context,
                                state.message,
                                state.code
                            )
                        )
                    }
                    else -> {}
                }
            }
            // The shown score comes from bookDetail, falling back to 0 when it is null, while the
            // star rating comes from the UserScoreInfo payload.
            7 -> {
                val it = obj as ComponentResource<*>
                if (it.state is SuccessState) {
                    val item = it.data as UserScoreInfo?
                    if (item != null) {
                        val score = fragment.bookDetail?.score ?: 0f
                        if (score > 0f) {
                            // The unit label is shown only when it already holds text.
                            fragment.binding!!.addCommentLayout.detailCommentBookScoreUnit.visibility =
                                if (fragment.binding!!.addCommentLayout.detailCommentBookScoreUnit.text.isNotEmpty()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            // Formats to one decimal place, so a score of 8.46 is shown as 8.5.
                            fragment.binding!!.addCommentLayout.detailCommentBookScore.text = "%.1f".format(score)
                            fragment.binding!!.addCommentLayout.detailCommentBookScore.textSize = 22f
                            fragment.binding!!.addCommentLayout.detailCommentBookScore.typeface = Typeface.DEFAULT_BOLD
                        } else {
                            fragment.binding!!.addCommentLayout.detailCommentBookScore.text =
                                fragment.requireContext().resources.getString(R.string.detail_no_score)
                            fragment.binding!!.addCommentLayout.detailCommentBookScoreUnit.visibility = View.GONE
                            // The no-score text shrinks to 16sp when it is longer than 14
                            // characters and is 18sp otherwise.
                            if (fragment.binding!!.addCommentLayout.detailCommentBookScore.text.length > 14) {
                                fragment.binding!!.addCommentLayout.detailCommentBookScore.textSize = 16f
                            } else {
                                fragment.binding!!.addCommentLayout.detailCommentBookScore.textSize = 18f
                            }
                            fragment.binding!!.addCommentLayout.detailCommentBookScore.typeface = Typeface.DEFAULT
                        }
                        // A user who has not scored gets 0 stars, even if a level is present.
                        fragment.binding!!.addCommentLayout.bookDetailRating.setRating(
                            if (item.isScored) item.level.toDouble() else 0.0
                        )
                        // The click listener is attached only after a successful score result with
                        // data.
                        fragment.binding!!.addCommentLayout.root.setOnClickListener(
                            CommentFragmentClickListener(
                                fragment,
                                0
                            )
                        )
                    }
                }
            }
            // After a success, the book's score is fetched again. A non-numeric bookId falls back
            // to 0.
            8 -> {
                val it = obj as ComponentResource<*>
                if (it.state is SuccessState) {
                    fragment.detailViewModel.fetchScore(
                        fragment.bookId.toIntOrNull() ?: 0
                    )
                }
            }
            // Caches the book for the score display (index 7) and the toolbar title (index 10),
            // and a null value clears it.
            9 -> {
                fragment.bookDetail = obj as Book?
            }
            10 -> {
                // A null bookDetail sets a null title.
                fragment.binding!!.toolbar.title = fragment.bookDetail?.name
            }
            // Paged comment list result, whose data is a Pagination holding the page items and the
            // total count.
            11 -> {
                val it = obj as ComponentResource<*>
                val state = it.state
                val data = it.data as Pagination?
                when (state) {
                    is SuccessState -> {
                        // Content is shown before the null check, so a success without data still
                        // leaves the content view visible.
                        fragment.statusHelper.showContent()
                        if (data == null) {
                            return Unit
                        }
                        val items = data.data
                        // The total is stored as commentCount, which deletion (index 6) later
                        // decrements.
                        val totalSize = data.total.also { fragment.commentCount = it }
                        fragment.updateCommentCountText()
                        // Items are appended only while the adapter is loading more and this is
                        // not a first load. A sort change or reload replaces the whole list.
                        if (fragment.commentAdapter.isLoading && !fragment.firstLoad) {
                            fragment.commentAdapter.addData(items as Collection<Comment>)
                        } else {
                            fragment.commentAdapter.setNewData(items as List<Comment>)
                        }
                        if (fragment.firstLoad) {
                            fragment.binding!!.commentListRv.scrollToPosition(0)
                            fragment.firstLoad = false
                        }
                        // Compares the server total with the rows held. With a total of 45 and 40
                        // rows, loading can continue, and with 45 of 45 it ends.
                        if (totalSize > fragment.commentAdapter.data.size) {
                            fragment.commentAdapter.loadMoreComplete()
                        } else {
                            fragment.commentAdapter.loadMoreEnd()
                        }
                    }
                    is NoMoreDataResource -> {
                        // The empty view is shown only when no rows are held. Otherwise the
                        // existing rows stay visible and paging stops.
                        if (fragment.commentAdapter.data.size == 0) {
                            fragment.statusHelper.showEmpty()
                        } else {
                            fragment.statusHelper.showContent()
                        }
                        fragment.commentAdapter.loadMoreEnd()
                    }
                    is ErrorResource -> {
                        // The error view replaces the list only when nothing is held or a first
                        // load failed. A failed page load keeps the rows and only shows the toast.
                        if (fragment.commentAdapter.data.isEmpty() || fragment.firstLoad) {
                            fragment.statusHelper.showError()
                        }
                        val context = fragment.requireContext()
                        UiHelpers.showShortToast(
                            fragment.context,
                            RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        )
                    }
                    is LoadingState -> {
                        // Loading with an empty list shows the content view rather than an error
                        // or empty view.
                        if (fragment.commentAdapter.data.isEmpty()) {
                            fragment.statusHelper.showContent()
                        }
                    }
                    is EmptyState -> {
                        // An empty result also sets the peoples label in the add-comment layout to
                        // the no-comments text.
                        fragment.statusHelper.showEmpty()
                        fragment.binding!!.addCommentLayout.detailCommentPeoples.text =
                            fragment.requireContext().resources.getString(R.string.detail_no_comments)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Runs after every handled state, including loading, so the refresh indicator is
                // cleared each time.
                fragment.binding!!.commentListRefresh.isRefreshing = false
            }
            // Only the adapter position in data.first is used, to redraw that row after a success.
            12 -> {
                val it = obj as ComponentResource<*>
                val state = it.state
                val data = it.data as Pair<Int, *>?
                when (state) {
                    is SuccessState -> {
                        if (data != null) {
                            fragment.commentAdapter.notifyItemChanged(data.first)
                        }
                    }
                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        UiHelpers.showShortToast(
                            fragment.context,
                            RequestInfoHelpers.requestErrorText(
                                context,
                                state.message,
                                state.code
                            )
                        )
                    }
                    else -> {}
                }
            }
            else -> {
                // Any other index lands here and toasts the description of a ComplaintChapter
                // result. A null payload passes a null text.
                val it = obj as ComponentResource<*>
                when (val state = it.state) {
                    is SuccessState -> {
                        val context = fragment.requireContext()
                        val data = it.data as ComplaintChapter?
                        UiHelpers.showShortToast(
                            context,
                            data?.desc
                        )
                    }
                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        UiHelpers.showShortToast(
                            fragment.context,
                            RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        )
                    }
                    else -> {}
                }
            }
        }
        return Unit
    }
}
