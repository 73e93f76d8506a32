package com.fentalix.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.reader.page.PageItem
import com.fentalix.app.ui.reader.ReaderActivity
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Unlocking paid chapters from the reader's unlock page. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class ReaderUnlockJobsTest {
    /** Job 49: on a paid chapter's unlock page the user picks a batch and taps unlock: the chapter's text shows and its coins are taken. */
    @Test
    fun theUnlockPageUnlocksTheChapterWithCoins() {
        signInGuest()
        val api = app.provider3.ServiceLocator.store.remote.api
        val order = api.createOrder("coins_1000", "googleplay", 1, null, 0, null, null, null, null).blockingGet()
        api.chargeGoogle(mapOf("package_name" to RuntimeEnvironment.getApplication().packageName, "product_id" to "coins_1000",
            "purchase_token" to "token-49u", "order_id" to order.id)).blockingGet()
        val coins = api.balance.blockingGet().run { coin + premium }
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(ReaderActivity::class.java, Intent(app, ReaderActivity::class.java)
            .putExtra("book_id", "103").putExtra("chapter_id", "103006")).setup()
        val view = (screen.get().supportFragmentManager.findFragmentByTag("WelvaNoFragment") as WelvaNoFragment).binding.readerPageView
        fun page() = view.currentPageView?.currentPageItem
        // the frame the screen draws, which builds the page's extra view (Robolectric draws none)
        fun unlockButton() = view.currentPageView?.takeIf { it.width > 0 }?.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))); extraView }
            ?.findViewById<View>(R.id.bulk_unlock_button)
        assertTrue("" + page()?.pageStyle + view.currentPageView?.width + view.width, waitUntil { page()?.pageStyle == PageItem.PageStyle.UNLOCK && unlockButton() != null })
        val price = (page()!!.tag as reader.chapter.ReaderUnlockData).balance!!.realPrice
        unlockButton()!!.performClick()
        assertTrue("" + page()?.pageStyle + " " + page()?.chapterId, waitUntil { page()?.chapterId == 103006 && page()?.pageStyle == PageItem.PageStyle.CONTENT })
        assertTrue(api.balance.blockingGet().run { coin + premium } == coins - price)
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
