package com.fentalix.app

import android.view.View
import app.reader.page.PageItem
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The reader's tools: auto-read, and the unlock page of a paid chapter (apart from job 45, whose reader the other readers of a JVM disturb). */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class ReaderToolsJobsTest {
    /** Job 49: a paid chapter that the user has not unlocked opens on its unlock page, with its price and the user's coins. */
    @Test
    fun aPaidChapterOpensOnItsUnlockPage() {
        signInGuest()
        val api = app.provider3.ServiceLocator.store.remote.api
        val order = api.createOrder("coins_1000", "googleplay", 1, null, 0, null, null, null, null).blockingGet()
        api.chargeGoogle(mapOf("package_name" to RuntimeEnvironment.getApplication().packageName, "product_id" to "coins_1000",
            "purchase_token" to "token-49", "order_id" to order.id)).blockingGet()
        val coins = api.balance.blockingGet().coin
        val view = openReaderAt(103, 103006).binding.readerPageView
        fun page() = view.currentPageView?.currentPageItem
        assertTrue(waitUntil { page()?.pageStyle == PageItem.PageStyle.UNLOCK })
        val unlock = page()!!.tag as reader.chapter.ReaderUnlockData
        assertTrue(page()!!.chapterId == 103006 && unlock.balance!!.coin == coins && unlock.balance!!.realPrice > 0 &&
            unlock.downloadList.data.isNotEmpty())
    }

    /** Job 48: auto-read: on a chapter's page the menu's auto-read starts the reading line, which runs down the page and turns it; the menu's exit stops it. */
    @Test
    fun autoReadRunsDownThePageAndStops() {
        signInGuest()
        val reader = openReader(102)
        val view = reader.binding.readerPageView
        fun page() = view.currentPageView?.currentPageItem
        turnToFirstChapter(reader, 102001) { view.nextPages.isNotEmpty() }
        val first = page()
        reader.binding.readerSettingAutoRead.performClick()
        val line = reader.binding.autoReadLine
        assertTrue(waitUntil { reader.mAutoReadingController.isPlaying() && line.visibility == View.VISIBLE })
        ShadowLooper.idleMainLooper(reader.mAutoReadingController.durationMillis + 1000, TimeUnit.MILLISECONDS)
        assertTrue(waitUntil(3) { view.computeScroll(); page() !== first && page()?.pageStyle == PageItem.PageStyle.CONTENT })
        assertTrue(waitUntil(2) { reader.mAutoReadingController.isPlaying() && line.translationY > 0f })
        reader.binding.readerAutoReadingController.performClick()
        reader.binding.readerSettingView.autoExitView.performClick()
        assertTrue(waitUntil(2) { !reader.mAutoReadingController.isPlaying() && line.visibility == View.GONE })
    }

    /** Job 47: bookmark a page from the reader's more-menu; the page shows its mark and the drawer's bookmark tab lists it. */
    @Test
    fun theMenuBookmarksThePage() {
        signInGuest()
        val reader = openReader(102)
        val view = reader.binding.readerPageView
        turnToFirstChapter(reader, 102001) { view.chapterPageWords.isNotEmpty() }
        tapCentre(view)
        assertTrue(waitUntil { reader.binding.topPanel.isShown })
        reader.statusHelper.popupWindow.contentView.findViewById<android.view.View>(R.id.reader_menu_more_bookmark).performClick()
        assertTrue(waitUntil { view.currentPageView!!.currentPageItem.hasTitle })
        reader.binding.tableMark.performClick()
        assertTrue(texts(reader.binding.bookMarkView).toString(), waitUntil { "Chapter 1" in texts(reader.binding.bookMarkView) })
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
