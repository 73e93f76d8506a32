package com.fentalix.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import app.provider3.ServiceLocator
import app.reader.drawables.ChapterCommentState
import app.reader.page.PageItem
import app.sns.login.SnsLoginViewModel
import com.elritix.data.comment.network.model.CommentPostModel
import com.fentalix.app.ui.comment.dialog.CommentListDialog
import com.fentalix.app.ui.comment.dialog.PostCommentDialog
import com.fentalix.app.ui.reader.end.EndActivity
import com.welvano.app.view.ReaderView
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Commenting from the reader (the chapter-end card's comment box and the chapter's comment list), and the book's end page that the reader opens. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class ReaderCommentJobsTest {
    /** Job 52: at a chapter's end the card's comment bar opens the comment box; the posted comment goes to the server, the card counts it and its header lists it with the chapter's others, page after page. */
    @Test
    fun aChapterCommentIsPostedFromItsEndAndListed() {
        signInWithFacebook()
        val others = (1..20).map { "Chapter two, note $it." }
        others.forEach { ServiceLocator.store.remote.api.postComment(CommentPostModel(101, it, 2, 101002, 0)).subscribeOn(Schedulers.io()).blockingGet() }
        val reader = openReaderAt(101, 101002)
        val view = reader.binding.readerPageView
        fun page() = view.currentPageView
        assertTrue(waitUntil { page()?.currentPageItem?.chapterId == 101002 && page()?.currentPageItem?.pageStyle == PageItem.PageStyle.CONTENT && reader.isReady() })
        repeat(5) { if (!page()!!.endPage) { turnPage(view); waitUntil(3) { page()!!.endPage } } }
        assertTrue(page()!!.endPage)

        var box: PostCommentDialog? = null
        // the first tap may land before the card is laid out: tap again, as the user would
        repeat(3) {
            if (box == null) {
                tap(view, card(view).commentRect)
                waitUntil(3) { box = reader.childFragmentManager.findFragmentByTag("PostCommentDialogFragment-Chapter") as PostCommentDialog?; box != null }
            }
        }
        box!!.binding.commentInput.setText("The second chapter ends on a fine hook.")
        box!!.binding.commentSubmit.performClick()
        assertTrue(waitUntil { page()!!.currentPageItem.comments?.comments?.any { it.commentContent == "The second chapter ends on a fine hook." } == true })

        tap(view, card(view).badgeRect)
        var list: CommentListDialog? = null
        assertTrue(waitUntil { list = reader.childFragmentManager.findFragmentByTag("ChapterCommentsListDialog") as CommentListDialog?; list != null })
        // the list pages on through the chapter's 21 comments, each listed once
        val rows = list!!.binding.commentList
        assertTrue(waitUntil { "The second chapter ends on a fine hook." in texts(rows) || run { rows.scrollBy(0, rows.height / 2); false } })
        waitUntil { list!!.listItems.size > 20 || run { rows.scrollBy(0, rows.height); false } }
        waitUntil(2) { false }
        assertEquals((others + "The second chapter ends on a fine hook.").sorted(), list!!.listItems.map { it.commentContent }.sorted())
    }

    /** Job 54 (how it starts): turning on past the last page of a book's last chapter opens the book's end page. */
    @Test
    fun turningPastTheBooksLastPageOpensItsEndPage() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val api = ServiceLocator.store.remote.api
        val order = api.createOrder("coins_100", "googleplay", 1, null, 0, null, null, null, null).blockingGet()
        api.chargeGoogle(mapOf("package_name" to app.packageName, "product_id" to "coins_100",
            "purchase_token" to "token-54", "order_id" to order.id)).blockingGet()
        // the last chapter is paid: the reader unlocks it as its auto-unlock does
        api.getChapterDetailNew(103, 103008, 1, 0, "").blockingGet()
        val reader = openReaderAt(103, 103008)
        val view = reader.binding.readerPageView
        assertTrue(waitUntil { view.currentPageView?.currentPageItem?.chapterId == 103008 &&
            view.currentPageView?.currentPageItem?.pageStyle == PageItem.PageStyle.CONTENT && reader.isReady() })
        var end: Intent? = null
        repeat(6) {
            if (end == null) {
                turnPage(view)
                waitUntil(2) { end = generateSequence { shadowOf(readerScreen.get()).nextStartedActivity }
                    .firstOrNull { it.component?.className == EndActivity::class.java.name }; end != null }
            }
        }
        assertEquals(103, end!!.getIntExtra("book_id", 0))
    }

    /** The page's chapter-end card, laid out by a draw of the page (Robolectric draws no frames). */
    private fun card(view: ReaderView): ChapterCommentState {
        val page = view.currentPageView!!
        page.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        return page.mChapterEndGiftAndCommentDrawable as ChapterCommentState
    }

    /** A tap at the middle of [rect], as the user's finger gives it. */
    private fun tap(view: ReaderView, rect: RectF) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0))
    }

    /** A signed-in account (commenting asks for one): the guest signs in with Facebook through the app's own sign-in. */
    private fun signInWithFacebook() {
        signInGuest()
        if (!ServiceLocator.isVip()) SnsLoginViewModel().loginWithFacebook("fb-reader-comments")
        check(waitUntil { ServiceLocator.isVip() }) { "the sign-in did not end" }
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
