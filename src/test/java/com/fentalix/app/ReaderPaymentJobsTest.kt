package com.fentalix.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.model.PaymentOrder
import app.resource.ComponentResource
import app.reader.page.PageItem
import com.fentalix.app.ui.payment.epoxy_models.PaymentHorizontalScroller
import com.fentalix.app.ui.reader.ReaderActivity
import java.util.Collections
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(ReaderActivity::class.java, Intent(app, ReaderActivity::class.java)
            .putExtra("book_id", "103").putExtra("chapter_id", "103006")).setup()
        val reader = screen.get().supportFragmentManager.findFragmentByTag("WelvaNoFragment") as WelvaNoFragment
        val view = reader.binding.readerPageView
        fun page() = view.currentPageView?.currentPageItem
        // the frame the screen draws, which builds the page's extra view (Robolectric draws none)
        fun paymentPage() = view.currentPageView?.takeIf { it.width > 0 }?.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))); extraView }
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
