/*
 * Routes two-argument callbacks to one of many unrelated behaviours, picked by the integer kind
 * fixed at construction, with target as the receiver or captured data. Each call casts target, p1
 * and p2 to the types its branch needs. It then either forwards to a controller, dialog or
 * fragment, or computes a value itself. Branches 10 and 11 return delimiter matches, branch 12
 * returns a fold count, and the rest return Unit or whatever the forwarded call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch3

import android.support.v4.media.session.AppHelpers
import android.view.View
import androidx.fragment.app.Fragment
import app.quasalix.ItemSensorData
import app.endrate.EndRateDialog
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController
import app.model.Book2
import app.model.Comment
import app.model.GenreGroup
import com.fentalix.app.runIfLoggedIn
import com.fentalix.app.ui.bookdetail.BookDetailFragment
import com.fentalix.app.ui.bookdetail.CommentActionHandler
import com.fentalix.app.ui.bookdetail.CommentEditDialogFragment
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog
import com.fentalix.app.ui.comment.dialog.CommentDialogLauncher
import com.fentalix.app.ui.comment.dialog.CommentListDialog
import com.fentalix.app.ui.comment.dialog.PostCommentAction
import com.fentalix.app.ui.genre.GenreTopController
import com.fentalix.app.ui.genre.more.GenreMoreController
import com.fentalix.app.ui.home.tag.TagListController
import com.fentalix.app.ui.library.dialog.RecommendDialogController
import com.fentalix.app.ui.ranking.RankingController
import com.elritix.domain.model.ActOperation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Kind must agree with the type held in target; a mismatch only shows up at invoke time, as a
 * ClassCastException from the casts.
 */
class DelegatingFunction(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind not listed, negatives included, falls to the else branch, which treats target
        // as a RecommendDialogController.
        return when (kind) {
            0 -> GenreTopController.notifyTopClicked(target as GenreTopController, p1 as GenreGroup, p2 as Int)
            1 -> ReaderPaymentDialogController.handleBannerVisibility(target as ReaderPaymentDialogController, p1 as Boolean, p2 as ActOperation)
            2 -> GenreMoreController.notifyFlItemClicked(target as GenreMoreController, p1 as String, p2 as String)
            // Kinds 3, 13 and 15 behave the same way: tag and section go straight to
            // openTagBookList with the fragment's context, and requireContext throws if the
            // fragment is detached.
            3 -> { val tag = p1 as String; val section = p2 as String; AppHelpers.openTagBookList((target as Fragment).requireContext(), tag, section); Unit }
            // The action is wrapped in CommentActionHandler and handed to requireLoginThen, so it
            // passes through that login gate instead of running directly.
            4 -> { val position = p1 as Int; val comment = p2 as Comment; (target as BookDetailFragment).requireLoginThen(665, "details", CommentActionHandler(target, comment, position)); Unit }
            5 -> { p1 as Int; p2 as Int; (target as CommentEditDialogFragment).updateSubmitButton(); Unit }
            6 -> { p1 as Int; val comment = p2 as Comment; (target as CommentDetailDialog).runIfLoggedIn(CommentDialogLauncher(comment, target, false)); Unit }
            // The handler gets position minus one, so a position of 3 reaches PostCommentAction as
            // 2.
            7 -> { val position = p1 as Int; val comment = p2 as Comment; (target as CommentListDialog).runIfLoggedIn(PostCommentAction(comment, target, position - 1)); Unit }
            // p2 is cast to Int?, so a null position is passed on as null.
            8 -> (target as RankingController).onItemClicked(1, p1 as Book2, position = p2 as Int?)
            9 -> {
                p1 as Int; p2 as Int
                val dialog = target as EndRateDialog
                val binding = dialog.mBinding
                // Submitting is only allowed once a score of at least one star is chosen
                binding.submit.isEnabled = binding.score.visibility == View.VISIBLE && dialog.mBinding.score.binding.rating.rating.toInt() > 0
                Unit
            }
            10 -> {
                // Finds the next delimiter char and reports its position with a length of 1
                val delimiters = target as CharArray
                val text = p1 as CharSequence
                val startIndex = p2 as Int
                val index = text.indexOfAny(delimiters, startIndex, false)
                // Example: delimiters [',', ';'], text "a;b,c" and startIndex 0 give index 1 and
                // the pair (1, 1); with no match from startIndex onward the result is null.
                if (index >= 0) index to 1 else null
            }
            11 -> run {
                // Finds the next delimiter string and reports its position with its length
                val delimiters = target as List<String>
                val text = p1 as CharSequence
                val startIndex = p2 as Int
                // A single delimiter uses plain indexOf; several use findAnyOf, which takes the
                // earliest index and, on a tie, the first delimiter listed, so ["ab", "a"] in
                // "xab" from 0 gives (1, 2).
                val match = if (delimiters.size == 1) text.indexOf(delimiters.single(), startIndex, false).let { if (it >= 0) it to delimiters.single() else null } else text.findAnyOf(delimiters, startIndex, ignoreCase = false)
                match?.let { it.first to it.second.length }
            }
            // Compares one element of the emission context with the element under the same key in
            // the collector's context; p1 carries the count so far and the result is the updated
            // count.
            12 -> {
                val collector = target as SafeCollector<*>
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = collector.collectContext[key]
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    // Climbs from the emitting job past scope coroutines to the first real parent job
                    var emissionParentJob = element as Job?
                    while (emissionParentJob != null) {
                        // A flow emitting from a launched child coroutine stops here at that
                        // child, which is not collectJob, so the exception below is thrown.
                        if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) break
                        emissionParentJob = emissionParentJob.parent
                    }
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParentJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // The Job element adds to the count only when the collector has a job of its
                    // own.
                    if (collectJob != null) count++
                } else if (element !== collectElement) {
                    // A differing element sets the count to Int.MIN_VALUE, which stays negative
                    // through any few later increments. Example: three matching elements give 3;
                    // one mismatch among them gives a large negative number.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
            13 -> { val tag = p1 as String; val section = p2 as String; AppHelpers.openTagBookList((target as Fragment).requireContext(), tag, section); Unit }
            14 -> TagListController.hitTestDrawInternal(target as TagListController, p1 as String, p2 as String)
            15 -> { val tag = p1 as String; val section = p2 as String; AppHelpers.openTagBookList((target as Fragment).requireContext(), tag, section); Unit }
            else -> (target as RecommendDialogController).visibleChangeListener?.invoke(p1 as Boolean, p2 as ItemSensorData, false)
        }
    }
}
