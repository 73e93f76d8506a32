/*
 * Dispatches one three-argument callback to one of eleven behaviours picked by kind, with receiver
 * holding the object each behaviour acts on. Kinds 0 and 1 open a delete-or-block and report popup
 * over a comment in a dialog, and kinds 2, 3, 4, 8 and 9 forward item-visibility events to
 * listeners or exposure tracking. Kinds 5 to 7 call an error handler, unlock a mutex or release a
 * semaphore, and any other kind rebuilds a book's downloaded-chapter id set. Every argument is
 * cast to the type its branch expects, so a mismatched receiver or argument throws
 * ClassCastException.
 */
package com.fentalix.app.ui.comment.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.ClickActionListener
import com.fentalix.app.ui.bookdetail.CommentDeleteOrBlockListener
import com.fentalix.app.ui.bookdetail.HighlightRequestFactory
import com.fentalix.app.ui.library.dialog.RecommendDialogController
import com.fentalix.app.ui.ranking.RankingController
import com.fentalix.app.ui.ranking.RankingFragment2

import app.model.ChapterDownloadList
import app.model.Comment
import app.model.Book2

import app.binding.CommentDialogBinding
import app.binding.PostCommentDialogBinding

import app.provider3.ServiceLocator

import group.deny.highlight.HighlightManager

import app.quasalix.ItemSensorData
import app.recommend.RecommendMoreFragment
import app.search.SearchResultFragment
import app.bookdetail2.BookDetailViewModel

// Shared callback whose behaviour is selected by kind.
class CommentDialogFunction(val receiver: Any, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Stores the mutex as receiver with kind fixed at 6, so invoke only unlocks it; owner is not
     * stored.
     */
    constructor(mutex: kotlinx.coroutines.sync.Mutex, owner: Any?) : this(receiver = mutex, kind = 6)

    /**
     * Branches that end in Unit return Unit; kinds 2 and 9 return the listener's own result, or
     * null when no listener is set.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                // p1 is the anchor view the popup points at, p2 the comment and p3 its adapter
                // position.
                val dialog = receiver as CommentDetailDialog
                val view = p1 as View
                val comment = p2 as Comment
                val position = p3 as Int
                val commentId = comment.commentId
                val userId = comment.userId
                val popupView = LayoutInflater.from(dialog.requireContext())
                    .inflate(R.layout.book_comment_popup_more, null)
                val deleteView = popupView.findViewById<TextView>(R.id.tooltips_delete)
                val reportView = popupView.findViewById<TextView>(R.id.tooltips_report)
                // A comment whose userId matches the signed-in user gets a delete label and icon;
                // any other user's comment gets block instead.
                deleteView.text = dialog.getString(
                    if (userId == ServiceLocator.getUserId()) R.string.delete else R.string.block
                )
                deleteView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (userId == ServiceLocator.getUserId()) R.drawable.ic_comment_delete
                    else R.drawable.ic_comment_block, 0, 0, 0
                )
                reportView.text = dialog.getString(R.string.report_upper)
                // The trailing 2 here and in the report listener and highlight request is kind 1's
                // 3 in the same places.
                deleteView.setOnClickListener(CommentDeleteOrBlockListener(userId, dialog, position, commentId, 2))
                reportView.setOnClickListener(ClickActionListener(commentId, 2, dialog))
                // binding is force-unwrapped, so this throws if the dialog's view binding has been
                // cleared.
                val coordinatorRoot = (dialog.binding!! as CommentDialogBinding).rootView
                val highlight = HighlightManager(coordinatorRoot)
                highlight.addTarget(HighlightRequestFactory(view, popupView, 2))
                // Both settings are applied before show, so a tap outside the popup or the back
                // button closes it.
                highlight.layer.dismissOnClick = true
                highlight.interceptBackPressed()
                // Keeping the manager on the dialog lets the dialog reach the open popup after
                // this call returns.
                dialog.highlighter = highlight
                highlight.show()
                Unit
            }

            1 -> {
                // Same flow as kind 0, but for the list dialog, with code 3 and the dialog's
                // PostCommentDialogBinding root.
                val dialog = receiver as CommentListDialog
                val view = p1 as View
                val comment = p2 as Comment
                val position = p3 as Int
                val commentId = comment.commentId
                val userId = comment.userId
                val popupView = LayoutInflater.from(dialog.requireContext())
                    .inflate(R.layout.book_comment_popup_more, null)
                val deleteView = popupView.findViewById<TextView>(R.id.tooltips_delete)
                val reportView = popupView.findViewById<TextView>(R.id.tooltips_report)
                deleteView.text = dialog.getString(
                    if (userId == ServiceLocator.getUserId()) R.string.delete else R.string.block
                )
                deleteView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (userId == ServiceLocator.getUserId()) R.drawable.ic_comment_delete
                    else R.drawable.ic_comment_block, 0, 0, 0
                )
                reportView.text = dialog.getString(R.string.report_upper)
                deleteView.setOnClickListener(CommentDeleteOrBlockListener(userId, dialog, position, commentId, 3))
                reportView.setOnClickListener(ClickActionListener(commentId, 3, dialog))
                val coordinatorRoot = (dialog.binding!! as PostCommentDialogBinding).rootView
                val highlight = HighlightManager(coordinatorRoot)
                highlight.addTarget(HighlightRequestFactory(view, popupView, 3))
                highlight.layer.dismissOnClick = true
                highlight.interceptBackPressed()
                dialog.highlightHelper = highlight
                highlight.show()
                Unit
            }

            // p1 is the book, p2 its visibility and p3 its position; nothing runs if no listener
            // is set.
            2 -> (receiver as RankingController).bookItemVisibleChangeListener?.invoke(
                p1 as Book2,
                p2 as Boolean,
                p3 as Int
            )

            3 -> {
                val fragment = receiver as RankingFragment2
                val book = p1 as Book2
                val visible = p2 as Boolean
                // The position fills both position slots of the sensor data, and the ranking scope
                // and id come from the tab currently selected.
                val position = p3 as Int
                (fragment.sharedLazy.value as app.quasalix.ExposureViewModel).trackBook(
                    visible,
                    "ranking",
                    ItemSensorData(
                        book.id.toString(),
                        position,
                        position,
                        rankingType = fragment.pageLazy.value.toString(),
                        rankId = fragment.tabAdapter.selectedItem
                            .rankId.toString(),
                        rankingScope = fragment.tabAdapter
                            .selectedItem.rankType,
                        dataId = book.dataId,
                        section = book.section.toString()
                    ),
                    false
                )
                Unit
            }

            4 -> {
                val fragment = receiver as RecommendMoreFragment
                // p2 is ignored here, and a null visibility in p1 or null sensor data in p3 throws
                // NullPointerException.
                val visible = p1 as Boolean?
                val sensorData = p3 as ItemSensorData?
                val viewModel = fragment.sharedViewModel
                viewModel.trackBook(
                    visible!!,
                    "home",
                    sensorData!!,
                    false
                )
                Unit
            }

            // receiver must be a function taking a Throwable; its result is discarded.
            5 -> {
                (receiver as (Throwable) -> Any?).invoke(p1 as Throwable)
                Unit
            }

            6 -> {
                val mutex = receiver as kotlinx.coroutines.sync.Mutex
                // Unlocks with a null owner; a kotlinx Mutex throws IllegalStateException if it is
                // not locked at this point.
                mutex.unlock(null)
                Unit
            }

            // A kotlinx Semaphore throws IllegalStateException when released more often than it
            // was acquired.
            7 -> {
                (receiver as kotlinx.coroutines.sync.Semaphore).release()
                Unit
            }

            8 -> {
                // Unlike kind 4, the visibility comes from p1 and the sensor data from p2, and
                // neither is null-checked before the cast.
                val fragment = receiver as SearchResultFragment
                val visible = p1 as Boolean
                val sensorData = p2 as ItemSensorData
                (fragment.recommendLazy.value as app.quasalix.ExposureViewModel).trackBook(
                    visible,
                    "search",
                    sensorData,
                    false
                )
                Unit
            }

            // p1 is a visibility flag and p2 and p3 are two strings passed straight through to the
            // listener.
            9 -> (receiver as RecommendDialogController).fullVisibleChangeListener?.invoke(
                p1 as Boolean,
                p2 as String,
                p3 as String
            )

            else -> {
                // Reached for every kind outside 0 to 9, including negative values; p1 is not
                // read.
                val viewModel = receiver as BookDetailViewModel
                val ids = p2 as List<*>
                val downList = p3 as ChapterDownloadList
                val allowedIds = viewModel.allowedIds
                // The set is emptied and then refilled, so afterwards it holds exactly the
                // repository's downloaded chapter ids for this book.
                if (allowedIds.isNotEmpty()) {
                    allowedIds.clear()
                }
                // For example, if the first download entry has chapterId 12 and ids is [3, 12],
                // the last id 12 matches and the pair's flag is true.
                allowedIds.addAll(viewModel.repository.getDownloadChapterIds(viewModel.bookId))
                // The flag is true when the first download item's chapter id equals the number
                // taken from ids, or when both lists are empty.
                Pair(
                    downList,
                    downList.data.firstOrNull()?.chapterId == (ids.lastOrNull() as Number?)?.toInt()
                )
            }
        }
    }
}
