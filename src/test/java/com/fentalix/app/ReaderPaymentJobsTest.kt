package com.fentalix.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.provider3.ServiceLocator
import app.model.PaymentOrder
import app.resource.ComponentResource
import app.reader.page.PageItem
import com.fentalix.app.ui.payment.epoxy_models.PaymentHorizontalScroller
import java.util.Collections
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Buying coins from the reader's payment page. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class], qualifiers = "h640dp")
class ReaderPaymentJobsTest {
    /** Job 50: a paid chapter that the balance cannot pay opens on the payment page, which lists the server's packs; a pack and the pay button order it. */
    @Test
    fun aPaidChapterTheBalanceCannotPayOpensOnThePacksToBuy() {
        signInGuest()
        val reader = openReaderAt(103, 103006)
        val view = reader.binding.readerPageView
        fun page() = view.currentPageView?.currentPageItem
        fun paymentPage() = drawnExtraView(view)
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        fun packs() = paymentPage()?.let { views(it) }?.filterIsInstance<PaymentHorizontalScroller>()?.firstOrNull()
            ?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull()
        assertTrue(waitUntil { page()?.pageStyle == PageItem.PageStyle.PAYMENT && (packs()?.childCount ?: 0) == 3 })
        val list = packs()!!
        val texts = (0 until list.childCount).map { i -> views(list.getChildAt(i)).filterIsInstance<TextView>().joinToString(" ") { it.text } }
        assertTrue(texts[0].contains("$0.99") && texts[1].contains("$4.99") && texts[2].contains("$9.99"))
        // the order the page creates for the chosen pack, unpaid until a payment answers
        val orders = Collections.synchronizedList(mutableListOf<Any?>())
        reader.paymentManager().loadingSubject.subscribe { orders += (it as ComponentResource<*>).data }
        tapOnReader(view, list.getChildAt(2))
        tapOnReader(view, paymentPage()!!.findViewById(R.id.start_purchase))
        assertTrue(waitUntil { orders.filterIsInstance<PaymentOrder>().any { it.skuId == "coins_1000" && it.status == 0 } })
    }

    /** Job 50's return: the payment's result makes the reader load the chapter it was on again, now bought with the new coins. */
    @Test
    fun aPaymentReloadsTheChapterOnScreen() {
        signInGuest()
        val reader = openReaderAt(103, 103006)
        fun page() = reader.binding.readerPageView.currentPageView?.currentPageItem
        assertTrue(waitUntil { page()?.chapterId == 103006 && page()?.pageStyle == PageItem.PageStyle.PAYMENT })
        val api = ServiceLocator.store.remote.api
        val order = api.createOrder("coins_1000", "googleplay", 1, null, 0, null, null, null, null).blockingGet()
        api.chargeGoogle(mapOf("package_name" to RuntimeEnvironment.getApplication().packageName, "product_id" to "coins_1000",
            "purchase_token" to "token-50r", "order_id" to order.id)).blockingGet()
        LocalBroadcastManager.getInstance(reader.requireContext()).sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
        assertTrue(waitUntil { page()?.chapterId == 103006 && page()?.pageStyle == PageItem.PageStyle.CONTENT })
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
