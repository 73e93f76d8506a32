/*
 * Runs one of two jobs when invoked, chosen by branch, and reads its constructor values as
 * different types in each. With branch 0 it reports a banner show to SensorsAnalytics after the
 * ExposureViewModel timer fires, then marks the banner exposed. Any other branch takes p1 as the
 * chosen SkuWrapper and stores it. It then passes the selection to PaymentViewBinder and writes
 * the price into the purchase button label. The casts are the contract: a value of the wrong type
 * throws ClassCastException.
 */
package app.quasalix

import android.content.Context
import app.framework.common.ui.reader_group.ReaderEventHandler
import app.provider3.ServiceLocator
import app.binding.PaymentBinding
import com.bumptech.glide.PriceAndSetHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.payment.SkuWrapper
import com.welvano.app.extra.ExtraView
import com.xm.analytics.SensorsAnalytics
import kotlin.jvm.internal.Ref
import reader.payment.bind.PaymentViewBinder
import java.io.Serializable

internal class BannerExposeTask(
    private val bannerType: Serializable,
    private val bannerId: Any,
    private val bannerPosition: Any,
    private val eventId: Any,
    private val groupId: Serializable,
    private val owner: Any,
    private val branch: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                // In this path every field is cast to String, matching the String arguments that
                // ExposureViewModel.trackBanner passes together with branch 0.
                val section = ServiceLocator.getAppVersion().toInt()
                SensorsAnalytics.trackBannerShow(
                    bannerType = bannerType as String,
                    bannerId = bannerId as String,
                    bannerPosition = bannerPosition as String,
                    eventId = eventId as String,
                    groupId = groupId as String,
                    section = section,
                )
                // 标记该Banner已经曝光
                val tracker = owner as ExposureViewModel
                // The timer fires on RxJava's computation scheduler by default, so the view
                // model's plain HashSet and HashMap are changed only from a task posted to the
                // main looper.
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    tracker.exposedBannerIds.add(bannerId)
                    // 删除该Banner的计时器
                    tracker.bannerTimers.remove(bannerId)
                }
            }
            else -> {
                (bannerType as Ref.ObjectRef<SkuWrapper?>).element = (p1 as SkuWrapper)
                @Suppress("UNCHECKED_CAST")
                PaymentViewBinder.selectIfChanged(
                    bannerType as Ref.ObjectRef<Any?>,
                    eventId as ExtraView,
                    groupId as Ref.ObjectRef<Any?>,
                    owner as ReaderEventHandler,
                    false
                )
                // The cast to SkuWrapper above also smart-casts p1, so its product and sku can be
                // read here without another cast.
                val product = p1.product
                val itemDetail = p1.sku
                val priceStr: String = product.run {
                    // priceValue is in hundredths, so 499 becomes 4.99f before it is formatted
                    // with currencyCode.
                    PriceAndSetHelpers.formatPrice(priceValue / 100f, currencyCode)
                }
                // A non-null sku price wins; with no sku, or no price on it, the formatted product
                // price fills the button text.
                val btnText = itemDetail?.price ?: priceStr
                (bannerId as PaymentBinding).startPurchase.text = (bannerPosition as Context).getString(R.string.pay_dia_confirm_and_pay, btnText)
            }
        }
    }
}
