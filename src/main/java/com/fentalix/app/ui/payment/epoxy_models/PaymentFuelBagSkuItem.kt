/*
 * Confirm-and-pay button for one SkuWrapper. bindProduct formats a price into the
 * pay_dia_confirm_and_pay string, and a click on the root passes the clicked view to listener.
 */
package com.fentalix.app.ui.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.fentalix.app.R
import com.fentalix.app.ui.payment.SkuWrapper
import app.binding.StartPurchaseBinding

@ModelView
class PaymentFuelBagSkuItem(context: Context) : FrameLayout(context, null, 0) {
    private val binding: StartPurchaseBinding by lazy {
        StartPurchaseBinding.inflate(LayoutInflater.from(context), this, true)
    }

    @set:ModelProp
    lateinit var product: SkuWrapper

    @set:CallbackProp
    var listener: View.OnClickListener? = null

    @AfterPropsSet
    fun bindProduct() {
        product.product.run {
            val gp = product.sku

            // priceValue is read as hundredths of the currency unit, so 1999 becomes 19.99 before
            // formatting with currencyCode. If product.sku has a non-null price, that string is
            // shown instead.
            var localPrice =
                com.bumptech.glide.PriceAndSetHelpers.formatPrice(
                    priceValue / 100.toFloat(), currencyCode
                )
            gp?.price?.let {
                localPrice = it
            }
            binding.startPurchase.text = context.getString(R.string.pay_dia_confirm_and_pay, localPrice)
            // The listener is read at click time, so a null listener leaves the click with no
            // effect.
            binding.root.setOnClickListener {
                listener?.onClick(it)
            }
        }
    }

}
