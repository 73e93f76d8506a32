/*
 * List row for one SkuWrapper. bindProduct shows the trimmed name, premium caption and price, a
 * badge coloured from badgeColor or a fixed two-colour gradient, and a prize-voucher row. The
 * price is formatted from priceValue in hundredths unless product.sku supplies a price string.
 * Clicking the row passes the bound SkuWrapper to listener.
 */
package com.fentalix.app.ui.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.fentalix.app.R
import com.fentalix.app.ui.payment.SkuWrapper
import app.binding.GpSkuBinding

@ModelView
class PaymentSkuItem(context: Context) : FrameLayout(context, null, 0) {
    private val binding: GpSkuBinding by lazy {
        GpSkuBinding.inflate(LayoutInflater.from(context), this, true)
    }

    @set:CallbackProp
    var limitFinishListener: (() -> Unit)? = null

    @set:ModelProp
    lateinit var product: SkuWrapper

    @set:CallbackProp
    var listener: ((SkuWrapper) -> Unit)? = null

    @AfterPropsSet
    fun bindProduct() {
        product.product.run {
            val gp = product.sku
            val price = priceValue
            val prizePremium = prizePremiumNum
            val badgeColorStr = badgeColor
            val badgeText = badgeText

            // 1999 with its currencyCode formats as 19.99. A non-null gp.price overrides this
            // value.
            var localPrice =
                com.bumptech.glide.PriceAndSetHelpers.formatPrice(
                    price / 100.toFloat(), currencyCode
                )
            gp?.price?.let {
                localPrice = it
            }

            binding.gpSkuTitle.text = name.trim()

            binding.gpSkuCaption.run {
                // A blank premium hides the caption, though its text is still set.
                visibility = if (premium.isBlank()) View.GONE else View.VISIBLE
                text = context.getString(R.string.purchase_sku_caption, premium)
            }

            binding.gpSkuPrice.text = localPrice

            // The background is cast to GradientDrawable unchecked, so a badge background of
            // another type throws ClassCastException. mutate keeps the colour change local to this
            // view.
            binding.productBadge.apply {
                (background.mutate() as GradientDrawable).apply {
                    // Non-empty badgeText with a colour gives a solid parsed colour, non-empty
                    // text without a colour gives the two-colour gradient, and empty text gives
                    // the accent colour, no text and GONE. isNotEmpty means whitespace-only text
                    // still shows the badge. Inside this block text and visibility resolve to
                    // productBadge, since the drawable has neither.
                    if (badgeText.isNotEmpty()) {
                        if (badgeColorStr.isNotEmpty()) {
                            setColor(Color.parseColor(badgeColorStr))
                        } else {
                            colors = intArrayOf(
                                Color.parseColor("#ffff6600"),
                                Color.parseColor("#ffff9000")
                            )
                        }
                        text = badgeText
                        visibility = View.VISIBLE
                    } else {
                        setColor(ContextCompat.getColor(context, R.color.colorAccent))
                        text = ""
                        visibility = View.GONE
                    }
                }
            }

            // prizePremium 20 shows the row, and 0 or less hides it. The prize text is set in both
            // cases.
            binding.gpSkuPrizeRoot.visibility = if (prizePremium > 0) View.VISIBLE else View.GONE
            binding.vouchersPrize.text =
                context.getString(R.string.purchase_sku_caption_prize, prizePremium)
            binding.root.setOnClickListener {
                listener?.invoke(product)
            }
        }
    }

}
