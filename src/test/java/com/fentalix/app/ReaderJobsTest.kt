package com.fentalix.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.framework.common.ui.reader_group.WelvaNoFragment
import com.fentalix.app.ui.bookdetail.BookDetailActivity
import com.fentalix.app.ui.bookdetail.BookDetailFragment
import com.fentalix.app.ui.reader.ReaderActivity
import app.reader.page.PageItem
import app.reader.page.TextPage
import com.welvano.app.view.ReaderView
import group.deny.fentalix.injection.RepositoryProvider
import java.util.concurrent.Executors
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The reading jobs: the reader as the book page opens it, and what the user does in it. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class ReaderJobsTest {
    /** Job 45: read a chapter: the book page's read button opens the reader on the book's cover; paging on shows the first chapter's text, then the next chapter's; leaving keeps the place. */
    @Test
    fun theReaderShowsTheChapterAndPagesOn() {
        signInGuest()
        val reader = openReader(101)
        val view = reader.binding.readerPageView
        fun page() = view.currentPageView?.currentPageItem
        turnToFirstChapter(reader, 101001)
        assertTrue(shown(view), shown(view).startsWith("The morning came grey over The Ember Crown") &&
            "(Chapter 1, part 6 of The Ember Crown.)" in shown(view))
        assertTrue(waitUntil { view.nextPages.isNotEmpty() })
        turnPage(view)
        assertTrue(waitUntil { page()?.chapterId == 101002 })
        assertTrue(shown(view), "(Chapter 2, part 1 of The Ember Crown.)" in shown(view))
        // A tap in the page's upper middle, below its top width-quarter and above its top height-quarter, turns back.
        val t = SystemClock.uptimeMillis()
        val (x, y) = view.width / 2f to (view.width + view.height) / 8f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(waitUntil { view.computeScroll(); page()?.chapterId == 101001 })
        turnPage(view)
        assertTrue(waitUntil { page()?.chapterId == 101002 })
        readerScreen.pause()
        val store = RepositoryProvider.provideBannerRepository().coreStore
        val saved = { Executors.newSingleThreadExecutor().submit<Int?> { store.local.database.libraryDao().findBook(store.userId, 101)?.chapterId }.get() }
        assertTrue(waitUntil { saved() == 101002 })
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}

/** The text that the page on screen shows: its lines, as they stand in the chapter's text. */
internal fun shown(view: ReaderView): String {
    val item = view.currentPageView?.currentPageItem ?: return ""
    val words = ((item.page as? TextPage)?.lines ?: return "").flatMap { it.words }
    return if (words.isEmpty()) "" else item.pageContent.substring(words.first().start, words.last().let { it.start + it.length })
}

/** A tap on the reader [view] where the user sees [target], a view of the page's extra view. */
internal fun tapOnReader(view: View, target: View) {
    val at = IntArray(2).also { target.getLocationInWindow(it) }
    val from = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] - from[0] + target.width / 2f
    val y = at[1] - from[1] + target.height / 2f
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/** Turns the page as the user does, with a tap on the page's right edge, and lets the turn run its frames. */
internal fun turnPage(view: ReaderView) {
    val x = view.width - 10f
    val y = view.height / 2f
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    // the frames the screen draws during the turn (Robolectric draws none)
    waitUntil(2) { view.computeScroll(); (view.flags and 0x700) != 256 }
}

/** From the book's cover, turns to its first chapter [chapterId] as the user does, until [ready] holds there. */
internal fun turnToFirstChapter(reader: WelvaNoFragment, chapterId: Int, ready: () -> Boolean = { true }) {
    val view = reader.binding.readerPageView
    fun page() = view.currentPageView?.currentPageItem
    assertTrue(waitUntil { page()?.pageStyle == PageItem.PageStyle.COVER && view.nextPages.isNotEmpty() && reader.isReady() })
    var shown = false
    // the first tap after the cover may land before the turn is ready: tap again, as the user would
    repeat(3) { if (!shown) { turnPage(view); shown = waitUntil(5) { page()?.chapterId == chapterId && ready() } } }
    assertTrue(shown)
}

internal lateinit var readerScreen: ActivityController<ReaderActivity>

/** The reader as the book page's read button opens it. */
internal fun openReader(bookId: Int): WelvaNoFragment {
    val app = RuntimeEnvironment.getApplication()
    val book = Robolectric.buildActivity(BookDetailActivity::class.java,
        Intent(app, BookDetailActivity::class.java).putExtra("book_id", bookId.toString())).setup().get()
    val detail = book.supportFragmentManager.fragments.filterIsInstance<BookDetailFragment>().single()
    assertTrue(waitUntil { detail.isLoaded })
    detail.binding.bookDetailRead.performClick()
    val intent = shadowOf(book).nextStartedActivity
    readerScreen = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup()
    return readerScreen.get().supportFragmentManager.findFragmentByTag("WelvaNoFragment") as WelvaNoFragment
}

/** The reader as a link or the end page opens it: on chapter [chapterId] of book [bookId]. */
internal fun openReaderAt(bookId: Int, chapterId: Int): WelvaNoFragment {
    val app = RuntimeEnvironment.getApplication()
    readerScreen = Robolectric.buildActivity(ReaderActivity::class.java, Intent(app, ReaderActivity::class.java)
        .putExtra("book_id", bookId.toString()).putExtra("chapter_id", chapterId.toString())).setup()
    return readerScreen.get().supportFragmentManager.findFragmentByTag("WelvaNoFragment") as WelvaNoFragment
}

/** The shown page's extra view (its unlock or payment page), built by the frame the screen draws (Robolectric draws none). */
internal fun drawnExtraView(view: ReaderView): View? =
    view.currentPageView?.takeIf { it.width > 0 }?.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))); extraView }
