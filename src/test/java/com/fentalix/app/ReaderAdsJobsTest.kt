package com.fentalix.app

import android.content.Intent
import android.view.View
import androidx.work.ExistingWorkPolicy
import app.reader.click.AutoReadWatchAdDialog
import com.fentalix.app.ui.rewards.RewardsActivity
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reward.ExitRewardDialog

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
        turnToFirstChapter(reader, 102001) { view.nextPages.isNotEmpty() }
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

    /**
     * Job 51: leaving the reader on a locked chapter offers the exit reward (when the server's reader_ads_switch is on); with no ad to show its "watch an ad" entry stays hidden.
     * Its missions entry opens the rewards page, and coming back from it (result 1001) loads the chapter on screen again; "leave" closes the reader.
     */
    @Test
    fun leavingALockedChapterOffersTheExitReward() {
        signInGuest()
        // the switches as the main screen fetches them at its start
        androidx.room.util.SharedHelpers.enqueueUniqueWorker("ReaderRewardSwitchWorker", null, com.bumptech.glide.AppWorkFacade.workManager, "ReaderRewardSwitchWorker", ExistingWorkPolicy.REPLACE)
        assertTrue(waitUntil { com.facebook.appevents.internal.AppGlobalHelpers.mPreferences2.getBoolean("reader_ads_switch", false) })
        val reader = openReaderAt(103, 103006)
        val view = reader.binding.readerPageView
        assertTrue(waitUntil { view.currentPageView?.currentPageItem?.chapterId == 103006 && view.isLockedPageShown() && reader.isReady() })
        readerScreen.get().onBackPressed()
        fun dialog() = reader.childFragmentManager.findFragmentByTag("ExitRecommendBookDialog") as ExitRewardDialog?
        assertTrue(waitUntil { dialog()?.dialog?.isShowing == true })
        assertTrue(!readerScreen.get().isFinishing && dialog()!!.binding.adsText.visibility == View.GONE)
        // the dialog's title, content and buttons show their words
        assertTrue(texts(dialog()!!.binding.root).containsAll(listOf("Leave this chapter?", "Earn free vouchers to unlock it and keep reading:",
            "Daily missions", "Keep reading", "Leave")))
        dialog()!!.binding.missionsText.performClick()
        val rewards = shadowOf(readerScreen.get()).nextStartedActivityForResult
        assertEquals(RewardsActivity::class.java.name, rewards.intent.component?.className)
        val loads = Collections.synchronizedList(mutableListOf<Int>())
        reader.viewModel.chapterStateSubject.skip(1).subscribe { loads += it.first.chapterId }
        shadowOf(readerScreen.get()).receiveResult(rewards.intent, 1001, Intent())
        assertTrue(waitUntil { 103006 in loads && view.isLockedPageShown() && reader.isReady() })
        readerScreen.get().onBackPressed()
        assertTrue(waitUntil { dialog()?.dialog?.isShowing == true })
        dialog()!!.binding.leaveButton.performClick()
        assertTrue(waitUntil { readerScreen.get().isFinishing })
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
