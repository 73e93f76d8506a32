package com.fentalix.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.book.entity.ReadingStatistic
import app.framework.common.ui.reader_group.ViewTreeTask
import app.reader.ChapterViewModel
import app.resource.ComponentResource
import app.resource.ErrorResource
import com.elritix.data.network.request.WelfareReceiveModel
import com.fentalix.app.ui.bookdetail.BookReportDialog
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.ui.reader.end.EndActivity
import com.fentalix.app.ui.reader.end.EndFragment
import com.fentalix.app.widgets.swipedismiss.NotifierView
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import app.provider3.ServiceLocator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** What the reader opens beside the chapter: the problem report, the end page, unlocking paid chapters, rewarded ads, reading-time rewards. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class ReaderMoreJobsTest {
    /** Job 54: the end page of a finished book shows the book, its author row and a book to read on; "Read now" opens it. */
    @Test
    fun theEndPageRecommendsTheNextBook() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(EndActivity::class.java,
            Intent(app, EndActivity::class.java).putExtra("book_id", 101)).setup().get()
        val end = activity.supportFragmentManager.fragments.filterIsInstance<EndFragment>().single()
        val rows = listOf("EndBookStatusItemModel", "EndBookCouponItem_", "EndBookRecommendItemModel", "EndBookRecommendContentItemModel")
        assertTrue(waitUntil { end.endController.adapter.copyOfModels.map { it.javaClass.simpleName }.containsAll(rows) })
        assertEquals("The Ember Crown", end.binding.toolbar.title)
        val (status, coupon, book, chapter) = rows.map { row(end, it) }
        assertTrue(status.toString(), status.contains(app.getString(R.string.profile_follow)))
        assertTrue(coupon.toString(), coupon.containsAll(listOf("Iron Stars", "60 vouchers for this book")))
        assertTrue(book.toString(), "Iron Stars" in book)
        assertTrue(chapter.toString(), chapter.any { it.contains("(Chapter 1, part 1 of Iron Stars.)") })
        end.binding.readNow.performClick()
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, reader.component?.className)
        assertEquals("102", reader.getStringExtra("book_id"))
        assertEquals("102001", reader.getStringExtra("chapter_id"))
    }

    /** Job 54: the end page's coupon is claimed: its vouchers reach the account, and the card then opens its book. */
    @Test
    fun theEndPagesCouponIsClaimedAndThenOpensItsBook() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val api = ServiceLocator.store.remote.api
        val before = api.balance.blockingGet().premium
        val activity = Robolectric.buildActivity(EndActivity::class.java,
            Intent(app, EndActivity::class.java).putExtra("book_id", 101)).setup().get()
        val end = activity.supportFragmentManager.fragments.filterIsInstance<EndFragment>().single()
        assertTrue(waitUntil { end.endController.adapter.copyOfModels.any { it.javaClass.simpleName == "EndBookCouponItem_" } })
        fun claim() = rowView(end, "EndBookCouponItem_").findViewById<View>(R.id.end_coupon_button)
        claim().performClick()
        assertTrue(waitUntil { app.getString(R.string.detail_start_reading) in row(end, "EndBookCouponItem_") })
        assertEquals(before + 60, api.balance.blockingGet().premium)
        claim().performClick()
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, reader.component?.className)
        assertEquals("102", reader.getStringExtra("book_id"))
    }

    /** Job 54 (and 38): the end page's share button hands the book's link to the share sheet. */
    @Test
    fun theEndPagesShareButtonSharesTheBook() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(EndActivity::class.java,
            Intent(app, EndActivity::class.java).putExtra("book_id", 101)).setup().get()
        val end = activity.supportFragmentManager.fragments.filterIsInstance<EndFragment>().single()
        assertTrue(waitUntil { end.endController.adapter.copyOfModels.any { it.javaClass.simpleName == "EndBookGiftShareItem_" } })
        rowView(end, "EndBookGiftShareItem_").findViewById<View>(R.id.end_book_share).performClick()
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://fentalix.com/book/101"))
    }

    /** Job 53: report a chapter problem from the reader's menu: the reason goes to the server, its answer shows, the chapter is shielded. */
    @Test
    fun aReportedChapterIsShieldedForTheReader() {
        signInGuest()
        val reader = openReaderAt(101, 101002)
        assertTrue(reader.binding.toolbar.menu.performIdentifierAction(R.id.more, 0))
        reader.statusHelper.popupWindow.contentView.findViewById<View>(R.id.reader_menu_more_report).performClick()
        var dialog: BookReportDialog? = null
        assertTrue(waitUntil { dialog = reader.childFragmentManager.fragments.filterIsInstance<BookReportDialog>().singleOrNull(); dialog != null })
        dialog!!.requireView().findViewById<View>(R.id.book_report_type2).performClick()
        dialog!!.mBinding.reportButton.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Thanks, we will check this chapter" })
        assertEquals(listOf(101002), ServiceLocator.store.cache.getShieldedChapters(101))
    }

    /** Job 55: the reader's report timer counts the seconds read; its first tick, as the book opens, adds no minute not read. */
    @Test
    fun openingTheReaderCountsNoTimeNotRead() {
        signInGuest()
        val day = (com.facebook.appevents.DayTimeHelpers.startOfDay(System.currentTimeMillis()) / 1000).toInt()
        val dao = ServiceLocator.store.local.database.progressDao()
        fun readToday(): Int {
            var seconds = 0
            Completable.fromAction { seconds = dao.findByDay(ServiceLocator.getUserId(), day)?.duration ?: 0 }
                .subscribeOn(Schedulers.io()).blockingAwait()
            return seconds
        }
        val before = readToday()
        // the timer as the book's details start it: its first tick at once
        openReaderAt(101, 101001).startReportTimer(0L)
        waitUntil(3) { readToday() - before >= 60 }
        val counted = readToday() - before
        assertTrue("$counted", counted < 60)
    }

    /** Job 53 from a paragraph's pop-up: the text error is sent; the server's success answer is not shown as a refusal. */
    @Test
    fun aTextErrorReportedFromAParagraphIsThanked() {
        signInGuest()
        val reader = openReaderAt(101, 101002)
        assertTrue(waitUntil { runCatching { reader.viewModel.currentChapter().detail != null }.getOrDefault(false) })
        reader.selectedText = "a paragraph"
        reader.showAutoReadingTooltip(true, 0f, 0, "a paragraph")
        reader.popupTooltip!!.getView(R.id.pop_report).performClick()
        var dialog: app.reader.ReportIssueDialog? = null
        assertTrue(waitUntil { dialog = reader.childFragmentManager.fragments.filterIsInstance<app.reader.ReportIssueDialog>().singleOrNull(); dialog != null })
        dialog!!.requireView().findViewById<TextView>(R.id.report_issue_type_2).apply { assertEquals("Missing or wrong words", text.toString()) }.performClick()
        (dialog!!.binding as app.binding.ReportIssueBinding).reportIssueButton.performClick()
        val thanks = RuntimeEnvironment.getApplication().getString(R.string.report_issue_success)
        assertEquals(thanks, ShadowToast.getTextOfLatestToast())
        waitUntil(3) { ShadowToast.getTextOfLatestToast() != thanks }
        assertEquals(thanks, ShadowToast.getTextOfLatestToast())
    }

    /**
     * Job 55 in the reader: the minute that finishes a reading task (5 minutes today) shows a notice over the page; its Claim gets the task's vouchers.
     * A task whose reward was taken meanwhile (on the rewards page: 30 minutes) is not told as received when its notice's Claim is tapped.
     */
    @Test
    fun aReadingTaskFinishedInTheReaderIsClaimedFromItsNotice() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val reader = openReaderAt(101, 101001)
        val api = ServiceLocator.store.remote.api
        var takenElsewhere: Int? = null
        // the notice slides in and hides within one idle of the looper (Robolectric runs a view's animations whole):
        // the user taps Claim while it shows
        (reader.requireActivity().window.decorView as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                val claim = (child as? NotifierView)?.notifierViewBinding?.notifierViewButton ?: return
                takenElsewhere?.let { api.receiveWelfare(WelfareReceiveModel(intArrayOf(it))).blockingGet() }
                claim.performClick()
            }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        val answers = ArrayList<Any>()
        (reader.extraViewModelLazy.value as ChapterViewModel).resultSubject.subscribe { answers += it }
        val day = (com.facebook.appevents.DayTimeHelpers.startOfDay(System.currentTimeMillis()) / 1000).toInt()
        val dao = ServiceLocator.store.local.database.progressDao()
        Completable.fromAction { dao.insert(ReadingStatistic(day, ServiceLocator.getUserId(), 299, 299)) }.subscribeOn(Schedulers.io()).blockingAwait()
        val before = api.balance.blockingGet().premium
        // the reader's minute timer, a minute after its last tick
        reader.reportStartTime = System.currentTimeMillis() - 60_000L
        ViewTreeTask(reader, 0).run()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.reading_rewards_success) })
        assertEquals(before + 10, api.balance.blockingGet().premium)

        val toasts = ShadowToast.shownToastCount()
        takenElsewhere = 2
        Completable.fromAction { dao.insert(ReadingStatistic(day, ServiceLocator.getUserId(), 1799, 1799)) }.subscribeOn(Schedulers.io()).blockingAwait()
        reader.reportStartTime = System.currentTimeMillis() - 60_000L
        ViewTreeTask(reader, 0).run()
        assertTrue(waitUntil { answers.size == 2 })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answers.toString(), (answers[1] as ComponentResource<*>).state is ErrorResource)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    /** The texts of the end page's row of the given model class, scrolled into view. */
    private fun rowView(end: EndFragment, model: String): View {
        row(end, model)
        val position = end.endController.adapter.copyOfModels.indexOfFirst { it.javaClass.simpleName == model }
        return end.binding.bookEndList.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun row(end: EndFragment, model: String): List<String> {
        val list = end.binding.bookEndList
        val position = end.endController.adapter.copyOfModels.indexOfFirst { it.javaClass.simpleName == model }
        list.scrollToPosition(position)
        waitUntil(1) { list.findViewHolderForAdapterPosition(position) != null }
        return texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
