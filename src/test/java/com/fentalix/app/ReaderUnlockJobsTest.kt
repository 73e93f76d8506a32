package com.fentalix.app

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CompletableFuture
import app.framework.common.ui.reader_group.unlock.ReaderUnlockBulkAdapter
import app.reader.page.PageItem
import com.fentalix.app.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Unlocking paid chapters from the reader's unlock page. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class ReaderUnlockJobsTest {
    /** Job 49: signed out, a paid chapter asks for a sign-in; on a paid chapter's unlock page the user picks a batch of chapters, ticks auto-unlock and taps unlock: the chapter's text shows, the batch's coins are taken and auto-unlock is kept for the book. */
    @Test
    fun theUnlockPageUnlocksABatchWithCoins() {
        // signed out, the paid chapter opens on the login page, whose button opens the sign-in
        val signedOut = openReaderAt(103, 103006).binding.readerPageView
        assertTrue(waitUntil { signedOut.currentPageView?.currentPageItem?.pageStyle == PageItem.PageStyle.LOGIN && drawnExtraView(signedOut) != null })
        drawnExtraView(signedOut)!!.findViewById<android.view.View>(R.id.login_btn).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(readerScreen.get()).nextStartedActivity?.component?.className)
        signInGuest()
        val api = app.provider3.ServiceLocator.store.remote.api
        val app = RuntimeEnvironment.getApplication()
        val order = api.createOrder("coins_1000", "googleplay", 1, null, 0, null, null, null, null).blockingGet()
        api.chargeGoogle(mapOf("package_name" to app.packageName, "product_id" to "coins_1000",
            "purchase_token" to "token-49u", "order_id" to order.id)).blockingGet()
        val coins = api.balance.blockingGet().run { coin + premium }
        val reader = openReaderAt(103, 103006)
        val view = reader.binding.readerPageView
        fun page() = view.currentPageView?.currentPageItem
        fun unlockPage() = drawnExtraView(view)
        fun batches() = unlockPage()?.findViewById<RecyclerView>(R.id.unlock_list)
        assertTrue(waitUntil { page()?.pageStyle == PageItem.PageStyle.UNLOCK && (batches()?.childCount ?: 0) > 1 })
        val list = batches()!!
        tapOnReader(view, list.getChildAt(list.childCount - 1))
        val adapter = list.adapter as ReaderUnlockBulkAdapter
        assertTrue(waitUntil { adapter.selectedPosition == list.childCount - 1 })
        val batch = adapter.data[adapter.selectedPosition]
        tapOnReader(view, unlockPage()!!.findViewById(R.id.auto_unlock))
        tapOnReader(view, unlockPage()!!.findViewById(R.id.bulk_unlock_button))
        assertTrue(waitUntil { page()?.chapterId == 103006 && page()?.pageStyle == PageItem.PageStyle.CONTENT })
        assertTrue(batch.chapterNum > 1 && api.balance.blockingGet().run { coin + premium } == coins - batch.realPrice)
        // the auto-unlock the user ticked is kept for the book
        val repository = reader.viewModel.bookRepository
        fun saved() = CompletableFuture.supplyAsync { repository.dataSources.local.database.libraryDao().get(repository.dataSources.currentUserId(), 103) }.get()
        assertTrue(waitUntil { saved()?.autoSubscribe == true })
        // the unlocked chapters are kept as readable for this user and book (table subscribe)
        fun readable() = CompletableFuture.supplyAsync { repository.dataSources.local.database.chapterSubscriptionDao().get(repository.dataSources.currentUserId(), 103) }.get()
        assertTrue(waitUntil { 103006 in readable() })
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
