package com.fentalix.app

import android.view.View
import app.reader.click.AutoReadWatchAdDialog
import app.reader.page.PageItem
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The reader's rewarded ads: auto-read's "watch an ad" after its free uses, and the exit reward. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class ReaderAdsJobsTest {
    /** Job 48 (its ad): after three free starts, auto-read asks to watch an ad; cancel only closes; watch asks for the ad, and with no ad to show auto-read starts anyway. */
    @Test
    fun autoReadAsksForAnAdAfterItsFreeUses() {
        signInGuest()
        val reader = openReader(102)
        val view = reader.binding.readerPageView
        fun page() = view.currentPageView?.currentPageItem
        assertTrue(waitUntil { page()?.pageStyle == PageItem.PageStyle.COVER && view.nextPages.isNotEmpty() && reader.isReady() })
        var shown = false
        // the first tap after the cover may land before the turn is ready: tap again, as the user would
        repeat(3) { if (!shown) { turnPage(view); shown = waitUntil(5) { page()?.chapterId == 102001 && view.nextPages.isNotEmpty() } } }
        assertTrue(shown)
        val controller = reader.mAutoReadingController
        repeat(3) {
            reader.binding.readerSettingAutoRead.performClick()
            assertTrue(waitUntil { controller.isPlaying() })
            reader.binding.readerAutoReadingController.performClick()
            reader.binding.readerSettingView.autoExitView.performClick()
            assertTrue(waitUntil { !controller.isPlaying() })
        }
        fun dialog() = reader.childFragmentManager.findFragmentByTag("ListenBookDialog") as AutoReadWatchAdDialog?
        reader.binding.readerSettingAutoRead.performClick()
        assertTrue(waitUntil { dialog()?.dialog?.isShowing == true })
        dialog()!!.binding.tvCancel.performClick()
        assertTrue(waitUntil { dialog() == null })
        assertTrue(!controller.isPlaying())
        reader.binding.readerSettingAutoRead.performClick()
        assertTrue(waitUntil { dialog()?.dialog?.isShowing == true })
        dialog()!!.binding.btnWatchAd.performClick()
        assertTrue(waitUntil { dialog() == null && controller.isPlaying() && reader.binding.autoReadLine.visibility == View.VISIBLE })
        assertTrue(reader.pageTag.isEmpty())
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
