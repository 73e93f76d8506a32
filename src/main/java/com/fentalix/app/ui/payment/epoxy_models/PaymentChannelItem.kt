/*
 * Epoxy model that binds one PaymentChannel into a row with its name, discount badge, icon,
 * selected background and check mark. Epoxy sets the attributes before bind runs, and bind reads
 * them all on each call and rewrites each view it touches. Three known channel codes use bundled
 * icons, and any other code loads paymentLogo through Glide. A click hands the bound channel to
 * listener.
 */
package com.fentalix.app.ui.payment.epoxy_models

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.PaymentChannelBinding
import app.model.PaymentChannel

@EpoxyModelClass
abstract class PaymentChannelItem :
    ViewBindingEpoxyModelWithHolder<PaymentChannelBinding>() {
    /**
     * Style 4 hides the discount badge even when badgeText has text; no other value is tested
     * here.
     */
    @JvmField
    @EpoxyAttribute
    var channelStyle: Int = 0


    @EpoxyAttribute
    lateinit var paymentChannel: PaymentChannel

    @JvmField
    @EpoxyAttribute
    var selected: Boolean = false

    /**
     * When true the check mark stays hidden while the selected background still shows.
     */
    @JvmField
    @EpoxyAttribute
    var hidePrompt: Boolean = false

    @JvmField
    @EpoxyAttribute
    var listener: ((PaymentChannel) -> Unit)? = null

    override fun PaymentChannelBinding.bind() {
        container.run {
            ivChannelIcon.let { icon ->
                tvChannelName.text = paymentChannel.channelName

                tvChannelExtraDiscount.let {
                    // The badge shows only when badgeText has non-whitespace text and the style
                    // isn't 4: "10% off" with style 2 is VISIBLE, while "  " or style 4 is GONE.
                    // The text is assigned in both cases.
                    it.visibility = if (paymentChannel.badgeText.isBlank() || channelStyle == 4) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    it.text = paymentChannel.badgeText
                }

                // Codes are matched exactly and case-sensitively, so "GooglePlay" takes the Glide
                // branch.
                when (paymentChannel.channelCode) {
                    "googleplay" -> {
                        icon.setImageResource(R.drawable.ic_payment_channel_googleplay)
                    }
                    "paypal" -> {
                        icon.setImageResource(R.drawable.ic_payment_channnel_paypal)
                    }
                    "huawei" -> {
                        icon.setImageResource(R.drawable.ic_payment_channnel_huawei)
                    }
                    else -> {
                        Glide.with(icon)
                            .load(paymentChannel.paymentLogo)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(icon)
                    }
                }
            }

            setBackgroundResource(if (selected) R.drawable.bg_payment_item_channel_selected else R.drawable.bg_payment_item_channel_unselected)

            // selected true with hidePrompt false gives VISIBLE; every other pair gives GONE.
            ivSelected.visibility = if (selected && !hidePrompt) View.VISIBLE else View.GONE

            setOnClickListener {
                listener?.invoke(paymentChannel)
            }
        }
    }
}
