/*
 * Dialog cell for one SkuWrapper. bindProduct shows the coin count, voucher caption, price, a
 * coloured badge, a prize-voucher group, and a selected or unselected frame. Selection comes from
 * comparing selectedIndex with prizeIndex. These two plain fields are not Epoxy props, so they
 * must be set on the view before bindProduct runs. A click reports prizeIndex to listener.
 */
package com.fentalix.app.ui.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.fentalix.app.R
import com.fentalix.app.ui.payment.SkuWrapper
import app.binding.SkuItemBinding

@ModelView
class PaymentSkuDialogItem(context: Context) : FrameLayout(context, null, 0) {
    private val binding: SkuItemBinding by lazy {
        SkuItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Index of this cell. It is passed to listener on click and compared with selectedIndex to
     * choose the frame.
     */
    @JvmField
    var prizeIndex = 0

    @JvmField
    var selectedIndex = 0

    @set:ModelProp
    lateinit var product: SkuWrapper

    @set:CallbackProp
    var listener: ((Int) -> Unit)? = null

    @AfterPropsSet
    fun bindProduct() {
        product.product.run {

            val gp = product.sku
            val price = priceValue
            val badgeColorStr = badgeColor
            val badgeText = badgeText
            val prizePremium = prizePremiumNum

            // The price is in hundredths, so 499 formats as 4.99. A non-null sku price replaces
            // it.
            var localPrice = com.bumptech.glide.PriceAndSetHelpers.formatPrice(
                price / 100.toFloat(), currencyCode
            )
            gp?.price?.let {
                localPrice = it
            }

            binding.title.text = coinNum

            binding.vouchers.run {
                // The caption is hidden when premium is blank, but its text is set either way.
                visibility = if (premium.isBlank()) View.GONE else View.VISIBLE
                text = context.getString(R.string.purchase_sku_caption_short, premium)
            }

            binding.localPrice.text = localPrice
            binding.badge.run {
                // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                visibility = if (badgeText.isBlank()) View.INVISIBLE else View.VISIBLE
                text = badgeText
                // mutate gives this view its own drawable state, so setColor doesn't tint other
                // views that share the resource. The colour changes only for a GradientDrawable
                // with a non-blank badgeColorStr, and Color.parseColor throws
                // IllegalArgumentException on a string it can't parse.
                background?.mutate()?.let {
                    if (it is GradientDrawable) {
                        if (!badgeColorStr.isBlank()) {
                            it.setColor(Color.parseColor(badgeColorStr))
                        }
                    }
                    background = it
                }
            }
            // prizePremium 50 picks the prize background, and 0 or less picks the normal one. The
            // voucher prize group below uses the same test.
            binding.container.setBackgroundResource(
                if (prizePremium > 0) R.drawable.bg_item_payment_list_prize else R.drawable.bg_item_payment_list_normal
            )
            binding.selector.setBackgroundResource(if (selectedIndex == prizeIndex) R.drawable.bg_item_payment_list_selected else R.drawable.bg_item_payment_list_unselected)

            binding.voucherPrizeGroup.visibility = if (prizePremium <= 0) View.INVISIBLE else View.VISIBLE
            binding.voucherPrize.text =
                context.getString(R.string.purchase_sku_caption_short, prizePremium)

            binding.root.setOnClickListener {
                listener?.invoke(prizeIndex)
            }
        }
    }
}
