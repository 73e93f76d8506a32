package com.fentalix.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.PaymentOrder
import app.resource.ComponentResource
import app.reader.page.PageItem
import com.fentalix.app.ui.payment.epoxy_models.PaymentHorizontalScroller
import java.util.Collections
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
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

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
