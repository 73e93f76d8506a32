/*
 * Drives the app's comment screens under Robolectric against one API server shared by all tests of
 * the class, acting as a Facebook-signed-in account. Each test opens CommentActivity for a book
 * id, takes its single CommentFragment and works its list and child dialogs, which it finds by tag
 * or type. Some tests seed comments or replies first through the app's API client. Loads, posts
 * and dialogs arrive asynchronously, so every check polls through waitUntil. row scrolls a list
 * and waits until a view holder exists; more and confirm carry a row's pop-up action through its
 * confirmation dialog.
 */
package com.fentalix.app

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.dialog.NormalDialogFragment
import app.provider3.ServiceLocator
import app.sns.login.SnsLoginViewModel
import com.elritix.data.comment.network.model.CommentPostModel
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog
import com.fentalix.app.ui.comment.dialog.CommentReportDialog
import com.fentalix.app.ui.comment.dialog.PostCommentDialog
import io.reactivex.schedulers.Schedulers
import org.robolectric.shadows.ShadowToast
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.app.ui.bookdetail.CommentDialogFragment
import com.fentalix.app.ui.comment.CommentActivity
import com.fentalix.app.ui.comment.CommentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Comments: a book's comment page (list, like, reply, delete, report, block), rating a book, and comments from the reader. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class CommentJobsTest {

    /** Job 84: a book's comment page: its list; like, reply to, report a comment; block its writer; delete one's own comment. */
    @Test
    fun theCommentPageListsLikesRepliesReportsBlocksAndDeletes() {
        // Sign-in comes first because post and the comment page both act as the signed-in account.
        signInWithFacebook()
        // The reader's own comment is seeded here; the order asserted below puts it between
        // Ashwyn's and Brisa's.
        post(CommentPostModel(101, "My own note on the crown.", 1))
        val page = openComments(101)
        val list = page.binding.commentListRv
        // Waits for both the data and laid-out children, since row needs a bound view holder to
        // exist.
        assertTrue(waitUntil { page.commentAdapter.data.size == 3 && list.childCount > 0 })
        assertEquals(listOf("Ashwyn", readerNick(), "Brisa"), page.commentAdapter.data.map { it.userNick })
        assertTrue("The forge scenes are wonderful. Waiting for the next chapter!" in texts(row(list, 0)))

        // The like count is checked as 2 before the tap; the wait below expects 3 after it.
        row(list, 0).findViewById<TextView>(R.id.comment_item_like_num).apply { assertEquals("2", text.toString()) }.performClick()
        assertTrue(waitUntil { row(list, 0).findViewById<TextView>(R.id.comment_item_like_num).text.toString() == "3" })

        // Tapping Brisa's row, at position 2, opens a reply dialog under the tag
        // "CommentDialogFragment". Here that tag holds a PostCommentDialog, while the rating tests
        // cast the same tag to CommentDialogFragment.
        row(list, 2).performClick()
        assertTrue(waitUntil { page.childFragmentManager.findFragmentByTag("CommentDialogFragment") != null })
        val reply = page.childFragmentManager.findFragmentByTag("CommentDialogFragment") as PostCommentDialog
        reply.binding.commentInput.setText("It gets better after chapter three.")
        reply.binding.commentSubmit.performClick()
        // singleOrNull keeps this false while Brisa's comment is missing or listed twice.
        assertTrue(waitUntil { page.commentAdapter.data.singleOrNull { it.userNick == "Brisa" }?.replyCount == 1 })
        // the comment's replies row opens its thread, which lists the reply
        row(list, 2).findViewById<View>(R.id.comment_item_replay).performClick()
        // The thread dialog has its own tag, apart from the reply dialog's.
        assertTrue(waitUntil { page.childFragmentManager.findFragmentByTag("CommentListDetailDialog") != null })
        val thread = page.childFragmentManager.findFragmentByTag("CommentListDetailDialog") as CommentDetailDialog
        // The thread shows the reply prefixed with "Reply to Brisa:", with no space after the
        // colon.
        assertTrue(waitUntil { "Reply to Brisa:It gets better after chapter three." in texts(thread.dataBindingInternal.rvComments) })
        thread.dismiss()

        // The report goes against row 0, Ashwyn's comment.
        more(page, 0, R.id.tooltips_report)
        assertTrue(waitUntil { page.childFragmentManager.fragments.any { it is CommentReportDialog } })
        val report = page.childFragmentManager.fragments.filterIsInstance<CommentReportDialog>().single()
        // The first reason's label is checked before it is picked.
        report.requireView().findViewById<TextView>(R.id.comment_report_type1).apply { assertEquals("Spam or ads", text.toString()) }.performClick()
        report.mBinding.btnReport.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Thanks, we will look into it" })
        // The server has the report with the first reason's code: the same complaint again changes nothing.
        assertEquals(0, ServiceLocator.store.remote.api.complainComment(page.commentAdapter.data[0].commentId, 1000).blockingGet().data.status)

        // The same item id, tooltips_delete, reads "Block" on another writer's comment and
        // "Delete" on one's own comment below. The label that more returns shows which action
        // confirm then carries out.
        assertEquals("Block", more(page, 2, R.id.tooltips_delete))
        confirm(page)
        // Blocking Brisa drops her comment, leaving two rows.
        assertTrue(waitUntil { page.commentAdapter.data.map { it.userNick } == listOf("Ashwyn", readerNick()) })

        assertEquals("Delete", more(page, 1, R.id.tooltips_delete))
        confirm(page)
        assertTrue(waitUntil { page.commentAdapter.data.map { it.userNick } == listOf("Ashwyn") })
        // A fresh activity reloads from the server, so the like and the deletion are shown to
        // persist: one comment, still at 3 likes.
        val again = openComments(101)
        assertTrue(waitUntil { again.commentAdapter.data.size == 1 && again.binding.commentListRv.childCount > 0 })
        assertEquals("3", row(again.binding.commentListRv, 0).findViewById<TextView>(R.id.comment_item_like_num).text.toString())
    }

    /** Job 37: rate and review a book from its comment page: stars and text go to the server, which lists the review and keeps the stars. */
    @Test
    fun ratingAndReviewingABookKeepsTheStarsAndListsTheReview() {
        signInWithFacebook()
        val page = openComments(103)
        val add = page.binding.addCommentLayout.root
        // The add-comment row gets its click listener only after loading, so tapping earlier would
        // do nothing.
        assertTrue(waitUntil { add.hasOnClickListeners() })
        add.performClick()
        assertTrue(waitUntil { page.childFragmentManager.findFragmentByTag("CommentDialogFragment") != null })
        val dialog = page.childFragmentManager.findFragmentByTag("CommentDialogFragment") as CommentDialogFragment
        val stars = dialog.mBinding.scoreView.getStarView()
        assertTrue(waitUntil { stars.width > 0 })
        // A down event at 70% of the star view's width and at half its height; the assert below
        // pins that this touch gives a rating of 4.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.width * 0.7f, stars.height / 2f, 0)
        stars.dispatchTouchEvent(down)
        assertEquals(4f, stars.rating)
        dialog.mBinding.commentEditInput.setText("A quiet book that cuts deep.")
        // the back key leaves the dialog open with the typed review
        dialog.requireDialog().onBackPressed()
        // The condition is never true, so this only waits out its limit, giving the back press
        // time to act before the dialog is checked.
        waitUntil(1) { false }
        assertTrue(dialog.isAdded && dialog.requireDialog().isShowing)
        assertEquals("A quiet book that cuts deep.", dialog.mBinding.commentEditInput.text.toString())
        dialog.mBinding.commentEditSubmit.performClick()
        // The expected toast comes from the string resource, so it follows the app's own text.
        val posted = RuntimeEnvironment.getApplication().getString(R.string.detail_comment_success)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == posted })

        val again = openComments(103)
        assertTrue(waitUntil { again.commentAdapter.data.map { it.commentContent } == listOf("A quiet book that cuts deep.") })
        // The rating bar on the reopened page shows that the server kept the 4 stars.
        assertTrue(waitUntil { again.binding.addCommentLayout.bookDetailRating.rating == 4f })
    }

    /** Job 37: the rating's post fails, the screen turns, and the retried rating posts only the review now typed. */
    @Test
    fun aRatingRetriedAfterTheScreenTurnsPostsOnlyTheNewReview() {
        signInWithFacebook()
        val app = RuntimeEnvironment.getApplication()
        // The controller is kept so the same screen can be recreated later.
        val screen = Robolectric.buildActivity(CommentActivity::class.java, Intent(app, CommentActivity::class.java).putExtra("book_id", "203")).setup()
        // rate looks up the CommentFragment through screen.get() on each call, because recreate
        // replaces the activity and its fragments. It taps the add row only when no dialog exists,
        // so a dialog restored after recreate is reused.
        fun rate(review: String): CommentDialogFragment {
            val page = screen.get().supportFragmentManager.fragments.filterIsInstance<CommentFragment>().single()
            if (page.childFragmentManager.findFragmentByTag("CommentDialogFragment") == null) page.binding.addCommentLayout.root.performClick()
            // check throws, unlike assertTrue; the test waits until the dialog's view is attached
            // to a window, not merely added.
            check(waitUntil { page.childFragmentManager.findFragmentByTag("CommentDialogFragment")?.view?.isAttachedToWindow == true })
            val dialog = page.childFragmentManager.findFragmentByTag("CommentDialogFragment") as CommentDialogFragment
            val stars = dialog.mBinding.scoreView.getStarView()
            check(waitUntil { stars.width > 0 })
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.width * 0.7f, stars.height / 2f, 0))
            dialog.mBinding.commentEditInput.setText(review)
            dialog.mBinding.commentEditSubmit.performClick()
            return dialog
        }
        // the rating row takes taps once the book's score has come
        check(waitUntil { screen.get().supportFragmentManager.fragments.filterIsInstance<CommentFragment>().single().binding.addCommentLayout.root.hasOnClickListeners() })
        // The port is saved so the server can come back at the same address after being stopped.
        val port = server.api!!.port()
        // With the server down, the first rating's post fails.
        server.api!!.stop()
        try {
            val first = rate("Too slow at first.")
            // The submit button enabled again marks the failed post as ended.
            assertTrue(waitUntil { first.mBinding.commentEditSubmit.isEnabled })
        } finally { server.api!!.start(port) }
        // recreate stands for the screen turning.
        screen.recreate()
        rate("It picks up in the second half.")
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.detail_comment_success) })
        // This pause leaves time for any late repost of the first review to reach the server
        // before the list is read.
        waitUntil(2) { false }
        val again = openComments(203)
        assertTrue(waitUntil { again.commentAdapter.data.isNotEmpty() })
        // Exactly one comment: only the review typed after the turn.
        assertEquals(listOf("It picks up in the second half."), again.commentAdapter.data.map { it.commentContent })
    }

    /** Job 84: a comment's thread lists its replies page after page, each once, under their count. */
    @Test
    fun aThreadPagesThroughItsRepliesOnce() {
        signInWithFacebook()
        val page = openComments(102)
        // Book 102 starts with one comment, which becomes the replies' parent.
        assertTrue(waitUntil { page.commentAdapter.data.size == 1 && page.binding.commentListRv.childCount > 0 })
        val parent = page.commentAdapter.data[0]
        val replies = (1..21).map { "Reply $it to the cruiser." }
        // The replies are posted in order, each naming the parent comment and its writer.
        replies.forEach { post(CommentPostModel(102, it, 1, parentId = parent.commentId, replyUserId = parent.userId)) }
        val again = openComments(102)
        // The page is reopened so that the count includes the 21 seeded replies.
        assertTrue(waitUntil { again.commentAdapter.data.singleOrNull()?.replyCount == 21 })
        row(again.binding.commentListRv, 0).findViewById<View>(R.id.comment_item_replay).performClick()
        assertTrue(waitUntil { again.childFragmentManager.findFragmentByTag("CommentListDetailDialog") != null })
        val thread = again.childFragmentManager.findFragmentByTag("CommentListDetailDialog") as CommentDetailDialog
        val list = thread.dataBindingInternal.rvComments
        // The first page holds 20 replies.
        assertTrue(waitUntil { thread.items.size == 20 })
        // scrolling to the end of the list asks for the next page
        waitUntil { thread.items.size > 20 || run { list.scrollBy(0, list.height); false } }
        // This pause would let a duplicate page arrive before the exact check below.
        waitUntil(2) { false }
        // Exact equality means all 21 replies are present, in posting order, each once.
        assertEquals(replies, thread.items.map { it.commentContent })
        val count = RuntimeEnvironment.getApplication().getString(R.string.comment_all_replies, 21)
        // Row 1 of the thread holds the count title, comment_all_replies formatted with 21.
        assertTrue(count in texts(row(list, 1)))
        // the title's "latest" button lists them again newest first
        row(list, 1).findViewById<View>(R.id.comment_sort_latest).performClick()
        // Newest first, limited to one page of 20: reply 21 down to reply 2.
        assertTrue(waitUntil { thread.items.map { it.commentContent } == replies.reversed().take(20) })
    }

    /** Opens the row's "more" pop-up and taps its [item]; answers the item's label. */
    private fun more(page: CommentFragment, position: Int, item: Int): String {
        // The pop-up is not in the fragment's views, so its item is found through the activity
        // window's decor view.
        row(page.binding.commentListRv, position).findViewById<View>(R.id.comment_more).performClick()
        val view = page.requireActivity().window.decorView.findViewById<TextView>(item)
        val label = view.text.toString()
        view.performClick()
        // This pause lets the tap's action begin before the caller goes on.
        waitUntil(1) { false }
        return label
    }

    /** Confirms the pop-up's delete or block question. */
    private fun confirm(page: CommentFragment) {
        check(waitUntil { page.childFragmentManager.fragments.any { it is NormalDialogFragment } })
        // last() takes the most recently added dialog if more than one is present.
        val dialog = page.childFragmentManager.fragments.filterIsInstance<NormalDialogFragment>().last()
        // In this dialog the negative button carries out the delete or the block, as the list
        // changes after confirm show.
        dialog.binding!!.negative.performClick()
    }

    /** A signed-in account (commenting asks for one): the guest signs in with Facebook through the app's own sign-in. */
    private fun signInWithFacebook() {
        signInGuest()
        // The Facebook sign-in runs only when isVip is still false, so a second call does not sign
        // in again.
        if (!ServiceLocator.isVip()) SnsLoginViewModel().loginWithFacebook("fb-comments")
        check(waitUntil { ServiceLocator.isVip() }) { "the sign-in did not end" }
    }

    /**
     * For example, a user id of 7 gives "Reader7", the nickname the page shows for the reader's
     * own comment.
     */
    private fun readerNick() = "Reader" + ServiceLocator.getUserId()

    /** A comment posted with the app's API client, as the account now signed in. */
    private fun post(model: CommentPostModel) {
        // subscribeOn moves the network call off the test thread, and blockingGet waits for the
        // result and rethrows any failure.
        ServiceLocator.store.remote.api.postComment(model).subscribeOn(Schedulers.io()).blockingGet()
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Only rows near the visible area get view holders, so the list is scrolled first.
        list.scrollToPosition(position)
        check(waitUntil { list.findViewHolderForAdapterPosition(position) != null }) { "row $position is not shown" }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openComments(bookId: Int): CommentFragment {
        val app = RuntimeEnvironment.getApplication()
        // Each call builds a new activity; the book id goes in as a string extra.
        val activity = Robolectric.buildActivity(CommentActivity::class.java,
            Intent(app, CommentActivity::class.java).putExtra("book_id", bookId.toString())).setup().get()
        // single() fails if the activity holds no CommentFragment or more than one.
        return activity.supportFragmentManager.fragments.filterIsInstance<CommentFragment>().single()
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
