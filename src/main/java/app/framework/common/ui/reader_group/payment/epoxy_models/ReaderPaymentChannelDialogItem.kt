/*
 * An Epoxy model for one payment channel row in a dialog, bound through PaymentChannelAltBinding.
 * bind sets the name and its colour, the discount badge and an icon chosen by channel code. It
 * also sets the background for theme and selection and the selected tick, then hands row clicks to
 * a handler for this model. The fields are the row's state, and the generated subclass compares
 * them in equals and hashCode. paymentChannel must be set before bind runs.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.framework.common.ui.reader_group.payment.PaymentDialogCallback
import com.bumptech.glide.Glide
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.PaymentChannelAltBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.model.PaymentChannel
import payment.PaymentClickHandler

abstract class ReaderPaymentChannelDialogItem : ViewBindingEpoxyModelWithHolder<PaymentChannelAltBinding>() {
    lateinit
    var paymentChannel: PaymentChannel

    var nightTheme: Boolean = false

    var orderType: Int = 0

    var selected: Boolean = false

    /** Told the tapped channel's code; the controller always sets it. */
    lateinit var listener: Function1<Any?, Any?>

    var onlyOneChannel: Boolean = false
    var themeId: String = ""

    var theme: PaymentDialogCallback? = null

    // Reads paymentChannel without failing when it has not been set yet
    internal val paymentChannelOrNull: PaymentChannel?
        get() = if (this::paymentChannel.isInitialized) paymentChannel else null

    override fun PaymentChannelAltBinding.bind() {
        val channelExtraDiscount: AppCompatTextView = tvChannelExtraDiscount
        val container: View = container
        val channelIcon: AppCompatImageView = ivChannelIcon
        val channelName: TextView = tvChannelName
        // Text colour follows nightTheme, while the background below follows themeId.
        channelName.setTextColor(ContextCompat.getColor(root.getContext(), if (nightTheme) R.color.white else R.color.color_333333))
        channelName.setText(paymentChannel.channelName)
        // 0 is View.VISIBLE and 8 is View.GONE. The badge shows only when badgeText has a
        // non-whitespace character and orderType is not 4.
        channelExtraDiscount.setVisibility(if (!paymentChannel.badgeText.isBlank() && orderType != 4) 0 else 8)
        channelExtraDiscount.setText(paymentChannel.badgeText)
        // Three codes use bundled drawables. Any other code loads paymentLogo through Glide with a
        // cross-fade.
        when (paymentChannel.channelCode) {
            "googleplay" -> {
                channelIcon.setImageResource(R.drawable.ic_payment_channel_googleplay)
            }
            "huawei" -> {
                channelIcon.setImageResource(R.drawable.ic_payment_channnel_huawei)
            }
            "paypal" -> {
                channelIcon.setImageResource(R.drawable.ic_payment_channnel_paypal)
            }
            else -> {
                Glide.with(channelIcon).load(paymentChannel.paymentLogo).transition(DrawableTransitionOptions.withCrossFade())
                    .into(channelIcon)
            }
        }
        // Only the exact string "night_theme" selects the dark pair of backgrounds. Each pair has
        // a selected and an unselected drawable.
        if (themeId.equals("night_theme")) {
            container.setBackgroundResource(if (selected) R.drawable.bg_payment_item_channel_black_selected else R.drawable.bg_payment_item_channel_black_unselected)
        } else {
            container.setBackgroundResource(if (selected) R.drawable.bg_payment_item_channel_selected else R.drawable.bg_payment_item_channel_unselected)
        }
        // The tick shows only on a selected row when more than one channel is offered. For
        // example, selected=true with onlyOneChannel=true hides it.
        ivSelected.setVisibility(if (!selected || onlyOneChannel) 8 else 0)
        // The click handler receives this model with code 15.
        container.setOnClickListener(PaymentClickHandler(this@ReaderPaymentChannelDialogItem, 15))
    }
}
