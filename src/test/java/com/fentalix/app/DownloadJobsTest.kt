package com.fentalix.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.model.PaymentOrder
import app.resource.ComponentResource
import com.fentalix.app.ui.payment.epoxy_models.PaymentFuelBagSkuItem
import com.fentalix.app.ui.payment.epoxy_models.PaymentSkuDialogItem
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.NetworkState
import app.bookdetail2.DownloadChapterFragment
import app.provider3.ServiceLocator
import com.fentalix.app.ui.bookdetail.BookDetailActivity
import com.fentalix.app.ui.bookdetail.BookDetailFragment
import com.fentalix.app.ui.bookdetail.index.BookIndexActivity
import app.share.ShareDialogFragment
import com.fentalix.app.ui.payment.dialog.PaymentDialogFragment
import app.dialog.NormalDialogFragment
import app.download.DownloadManageFragment
import app.model.Download
import group.deny.app.widgets.StatusLayout
import com.fentalix.app.ui.download.manage.ChapterDownloadManageActivity
import com.fentalix.app.ui.download.ChapterDownloadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Downloads for offline reading (from the book's catalog), managing them, sharing a book, buying coins on the way. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class DownloadJobsTest {
    /** Job 43: the catalog's download button opens the download screen; a free batch picked and confirmed is downloaded. */
    @Test
    fun aPickedBatchOfChaptersIsDownloaded() {
        signIn()
        val fragment = openDownloads(101)
        // the batches of book 101 (12 chapters, 1-5 free): all, the next 5, the next 10
        assertTrue(waitUntil { fragment.adapter.itemCount == 3 && fragment.userAccount != null })
        layOut(fragment.binding.downloadListView)
        assertTrue(texts(fragment.binding.downloadListView).toString(), texts(fragment.binding.downloadListView).containsAll(listOf("Next 5 chapters", "Next 10 chapters")) &&
            texts(fragment.binding.downloadListView).any { it.startsWith("From: ") })
        tap(fragment.binding.downloadListView, 1)
        val button = fragment.binding.chapterDownloadUnlock
        assertEquals(fragment.getString(R.string.detail_download), button.text.toString())
        button.performClick()
        assertTrue(downloadsEnd())
        val repository = ServiceLocator.provideReadingRepository()
        assertEquals((101001..101005).toSet(), offMain { repository.getDownloadChapterIds(101) }!!.toSet())
    }

    /**
     * Job 44: the download list (as the download page opens it for a batch downloaded already) shows the book; edit,
     * select all, delete removes their chapters and leaves the list empty.
     */
    @Test
    fun aDownloadedBookIsDeletedFromTheDownloadList() {
        signIn()
        val download = openDownloads(103)
        assertTrue(waitUntil { download.adapter.itemCount == 2 && download.userAccount != null })
        tap(download.binding.downloadListView, 1)
        download.binding.chapterDownloadUnlock.performClick()
        assertTrue(downloadsEnd())
        val app = RuntimeEnvironment.getApplication()
        // the downloaded batch, picked again, opens the download list
        val again = openDownloads(103)
        assertTrue(waitUntil { again.adapter.itemCount == 2 && again.userAccount != null })
        tap(again.binding.downloadListView, 1)
        again.binding.chapterDownloadUnlock.performClick()
        val intent = shadowOf(again.requireActivity()).nextStartedActivity
        assertEquals(ChapterDownloadManageActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(ChapterDownloadManageActivity::class.java, intent).setup().get()
        val manage = activity.supportFragmentManager.fragments.filterIsInstance<DownloadManageFragment>().single()
        val list = manage.binding.downloadList
        // the downloads of the account, the book just downloaded among them
        assertTrue(waitUntil { manage.selectAdapter.data.any { (it as Download).bookId == 103 } })
        layOut(list)
        assertTrue("The Quiet Blade" in texts(list))
        manage.binding.toolbar.menu.performIdentifierAction(R.id.download_manager_edit, 0)
        manage.binding.selectAllGroup.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Delete (${manage.selectAdapter.data.size})", manage.binding.downloadDeleteCheckbox.text.toString())
        manage.binding.taskDelete.performClick()
        ShadowLooper.idleMainLooper()
        val confirm = manage.childFragmentManager.fragments.filterIsInstance<NormalDialogFragment>().single()
        val delete = confirm.binding!!.negative
        assertEquals(app.getString(R.string.delete_cap), delete.text.toString())
        delete.performClick()
        // every download, the book among them, leaves the list: no row is left, and the empty state shows
        assertTrue(waitUntil { manage.binding.downloadListState.state == StatusLayout.State.EMPTY_RECOMMEND })
        assertEquals(emptyList<Any>(), manage.selectAdapter.data)
        assertEquals(emptyList<Int>(), offMain { ServiceLocator.provideReadingRepository().getDownloadChapterIds(103) })
    }

    /**
     * Job 44: a download waiting in the queue (no validated network yet) shows a cancel button in the download list;
     * tapped, the book leaves the list, and its queued work downloads nothing once the network is back.
     */
    @Test
    fun aPendingDownloadIsCancelledFromTheDownloadList() {
        signIn()
        validated(false)
        val download = openDownloads(102)
        assertTrue(waitUntil { download.adapter.itemCount == 2 && download.userAccount != null })
        tap(download.binding.downloadListView, 1)
        download.binding.chapterDownloadUnlock.performClick()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ChapterDownloadManageActivity::class.java,
            Intent(app, ChapterDownloadManageActivity::class.java).putExtra("book_id", 102)).setup().get()
        val manage = activity.supportFragmentManager.fragments.filterIsInstance<DownloadManageFragment>().single()
        val list = manage.binding.downloadList
        val row = { manage.selectAdapter.data.indexOfFirst { (it as Download).bookId == 102 } }
        assertTrue(waitUntil { row() >= 0 && (manage.selectAdapter.data[row()] as Download).downloadState == 1 })
        // the cancel button of the pending row, where the finger meets it on the screen
        list.measure(View.MeasureSpec.makeMeasureSpec((list.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec((list.parent as View).height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.left + list.measuredWidth, list.top + list.measuredHeight)
        val cancel = list.findViewHolderForAdapterPosition(row())!!.itemView.findViewById<View>(R.id.download_item_cancel)
        assertTrue(cancel.isShown)
        val at = Rect().also { cancel.getGlobalVisibleRect(it) }
        val origin = Rect().also { list.getGlobalVisibleRect(it) }
        val time = SystemClock.uptimeMillis()
        for ((action, t) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50)) {
            val event = MotionEvent.obtain(time, t, action, at.exactCenterX(), at.exactCenterY(), 0)
            event.offsetLocation(-origin.left.toFloat(), -origin.top.toFloat())
            list.dispatchTouchEvent(event)
        }
        assertTrue(waitUntil {
            manage.binding.downloadListState.state == StatusLayout.State.EMPTY_RECOMMEND || row() < 0
        })
        validated(true)
        assertTrue(downloadsEnd())
        assertEquals(emptyList<Int>(), offMain { ServiceLocator.provideReadingRepository().getDownloadChapterIds(102) })
    }

    /** Job 43, a list that does not load (a book the server does not know): the error page's retry asks for it again. */
    @Test
    fun theDownloadPagesRetryLoadsAgain() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(ChapterDownloadActivity::class.java,
            Intent(app, ChapterDownloadActivity::class.java).putExtra("book_id", 999)).setup().get()
        val state = screen.supportFragmentManager.fragments.filterIsInstance<DownloadChapterFragment>().single().binding.subPageState
        assertTrue(waitUntil(20) { state.state == StatusLayout.State.ERROR })
        state.getView(StatusLayout.State.ERROR, R.id.state_error_retry).performClick()
        assertEquals(StatusLayout.State.LOADING, state.state)
        assertTrue(waitUntil(20) { state.state == StatusLayout.State.ERROR })
    }

    /**
     * Job 50: a paid batch that the balance does not cover turns the button into "get coins", which opens the payment
     * sheet with the server's coin packs; the pack the user picks is the one ordered.
     */
    @Test
    fun aBatchTheBalanceDoesNotCoverOpensThePaymentSheet() {
        signIn()
        val download = openDownloads(102)
        // book 102: all 10 chapters (6-10 paid, 100 coins), the next 5; a guest holds no coins
        assertTrue(waitUntil { download.adapter.itemCount == 2 && download.userAccount != null })
        tap(download.binding.downloadListView, 0)
        val button = download.binding.chapterDownloadUnlock
        assertEquals(download.getString(R.string.get_coins_dia), button.text.toString())
        assertEquals("5 chapters to unlock", download.binding.downloadUnlockNum.text.toString())
        button.performClick()
        assertTrue(waitUntil { download.childFragmentManager.findFragmentByTag("PaymentDialogFragment") != null })
        val sheet = download.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as PaymentDialogFragment
        // the server's coin packs, at their prices
        assertTrue(waitUntil { texts(sheet.binding.productList).containsAll(listOf("$0.99", "$4.99", "$9.99")) })
        // the user picks the 500-coin pack and pays: the app orders that pack on the server (for a Google Play build
        // without a store connection, the server offers PayPal only, so the order waits for the PayPal checkout)
        val views = { views(sheet.binding.productList) }
        views().filterIsInstance<PaymentSkuDialogItem>().first { "$4.99" in texts(it) }.getChildAt(0).performClick()
        val pay = { views().filterIsInstance<PaymentFuelBagSkuItem>().singleOrNull()?.getChildAt(0) }
        assertTrue(waitUntil { pay()?.let { texts(it).any { t -> "$4.99" in t } } == true })
        pay()!!.performClick()
        val order = { (sheet.viewModel.messageSubject.value as? ComponentResource<*>)?.data as? PaymentOrder }
        assertTrue(waitUntil(20) { order() != null })
        assertEquals("coins_500" to 500, order()!!.skuId to order()!!.coin)
    }

    /** Job 38: the book page's share item fetches the book's share info; "other apps" hands its link to the Android share sheet. */
    @Test
    fun theShareSheetHandsTheBookLinkToOtherApps() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java,
            Intent(app, BookDetailActivity::class.java).putExtra("book_id", "101")).setup().get()
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<BookDetailFragment>().single()
        assertTrue(waitUntil { detail.isLoaded })
        detail.binding.titleToolbar.menu.performIdentifierAction(R.id.book_detail_share, 0)
        assertTrue(waitUntil { detail.childFragmentManager.findFragmentByTag("ShareDialogFragment") != null })
        val sheet = detail.childFragmentManager.findFragmentByTag("ShareDialogFragment") as ShareDialogFragment
        assertEquals("The Ember Crown", sheet.titleArg)
        // The sheet shows its title and the words of its buttons: Facebook, other apps, cancel.
        val shown = (sheet.requireView() as ViewGroup).run { (0 until childCount).map { getChildAt(it) } }
            .filter { it.visibility == View.VISIBLE }.flatMap { texts(it) }
        assertEquals(listOf("Share to", "Facebook", "Other apps", "Cancel"), shown)
        sheet.binding!!.btnOthers.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://fentalix.com/book/101"))
    }

    /** An online device and a guest account (the download page fetches its user and balance itself). */
    private fun signIn() {
        online()
        signInGuest()
    }

    /** Whether the chapter download work ends, and ends well. */
    private fun downloadsEnd(): Boolean = waitUntil(20) {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("DownloadChaptersWorkerNovelCat").get()
            .let { it.isNotEmpty() && it.all { w -> w.state == WorkInfo.State.SUCCEEDED } }
    }

    /** The device is online (a validated internet connection), as the download work's network constraint asks. */
    private fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Whether the connection is validated, as the download work's network constraint asks; WorkManager outlives a test's
     * application, and so its network tracker can miss the shadow's change: it is told too.
     */
    private fun validated(on: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).trackers.networkStateTracker.state = NetworkState(true, on, false, true)
    }

    private fun openDownloads(bookId: Int): DownloadChapterFragment {
        val app = RuntimeEnvironment.getApplication()
        val catalog = Robolectric.buildActivity(BookIndexActivity::class.java,
            Intent(app, BookIndexActivity::class.java).putExtra("book_id", bookId.toString())).setup().get()
        catalog.findViewById<View>(R.id.download_book).performClick()
        val intent = shadowOf(catalog).nextStartedActivity
        assertEquals(ChapterDownloadActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(ChapterDownloadActivity::class.java, intent).setup().get()
        return screen.supportFragmentManager.fragments.filterIsInstance<DownloadChapterFragment>().single()
    }

    /** A tap (down, up) on the middle of the list's row at [position], as the finger gives it. */
    private fun tap(list: RecyclerView, position: Int) {
        layOut(list)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val x = (row.left + row.right) / 2f
        val y = (row.top + row.bottom) / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    /** Lays the list out on a phone-sized area, so that its rows exist. */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Room refuses the main (test) thread. */
    private fun <T : Any> offMain(read: () -> T?): T? =
        io.reactivex.Maybe.fromCallable(read).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
