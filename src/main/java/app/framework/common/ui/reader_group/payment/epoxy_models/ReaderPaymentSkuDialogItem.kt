/*
 * Renders one coin package in the reader's payment dialog as a FrameLayout that inflates its own
 * SkuItemBinding. Callers set product, position, selectedPosition, themeName and the two
 * listeners, then call bind(). bind() fills the title, bonus caption, price, badge and prize row
 * from the wrapped PurchaseProduct and the optional SkuItem. Selection is not stored here: the
 * item only compares selectedPosition with position to pick its selected states and colors. A
 * click reports back through the listeners, so the owner must update selectedPosition and bind
 * again for the change to show.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.PriceAndSetHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.payment.SkuWrapper
import app.model.PurchaseProduct
import app.payment.SkuItem
import app.binding.SkuItemBinding

class ReaderPaymentSkuDialogItem(
    context: Context
) : FrameLayout(context, null, 0) {

    /**
     * Inflated on first access and attached to this view, so the child views exist only once
     * bind() or another read of binding has run.
     */
    private val bindingLazy = lazy { SkuItemBinding.inflate(
        LayoutInflater.from(context), this, true) }
    private val binding: SkuItemBinding by bindingLazy

    /**
     * position and selectedPosition both start at DEFAULT_VALUE, so an item bound without setting
     * either is drawn as selected.
     */
    @JvmField
    var position = DEFAULT_VALUE

    @JvmField
    var selectedPosition = DEFAULT_VALUE

    /**
     * Receives this item's position when an unselected item is clicked; its return value is
     * ignored.
     */
    var listener: Function1<Any?, Any?>? = null

    /**
     * Called instead of listener when the item that is already selected is clicked again.
     */
    var limitFinishListener: Function0<Any?>? = null

    /**
     * Compared only against "night_theme" in bind(); any other value takes the light styling.
     */
    @JvmField
    var themeName = "theme.4"

    /**
     * Must be assigned before bind(), which reads it first; otherwise the lateinit access throws.
     */
    lateinit var product: SkuWrapper

    fun bind() {
        val purchaseProduct: PurchaseProduct = product.product
        val skuItem: SkuItem? = product.sku

        // priceValue is divided by 100 before formatting with the product's currency code, e.g.
        // 499 becomes 4.99.
        val price = purchaseProduct.priceValue / 100f
        val priceValue = PriceAndSetHelpers.formatPrice(price, purchaseProduct.currencyCode)

        binding.title.run {
            text = this@ReaderPaymentSkuDialogItem.context.getString(R.string.payment_sku_coins_unit,
                purchaseProduct.coinNum)
        }
        binding.vouchers.run {
            val premium = purchaseProduct.premium
            // A blank premium makes the caption INVISIBLE rather than GONE, so its space in the
            // layout is kept.
            visibility = if(premium.isBlank()){
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            text = this@ReaderPaymentSkuDialogItem.context.getString(R.string.purchase_sku_caption_short,
                premium)
        }
        // The SkuItem's price string wins; the locally formatted priceValue is used when sku or
        // its price is null.
        binding.localPrice.text = skuItem?.price?: priceValue

        binding.badge.run {
            val text = purchaseProduct.badgeText
            val color = purchaseProduct.badgeColor

            visibility = if(text.isNotBlank()) View.VISIBLE
            else View.INVISIBLE
            setText(text)
            // mutate() gives this badge its own drawable state, so recoloring does not affect
            // other views using the same resource; the color is applied only to a GradientDrawable
            // and only for a non-blank color string.
            background?.mutate()?.let {
                if(it is GradientDrawable && color.isNotBlank()){
                    it.setColor(Color.parseColor(color))
                }
                background = it
            }
        }

        val prizePremiumNum = purchaseProduct.prizePremiumNum
        // The prize row shows only for a count above zero, but its text is set either way.
        binding.voucherPrizeGroup.isVisible = prizePremiumNum > 0
        binding.voucherPrize.text = context.getString(R.string.purchase_sku_caption_short, prizePremiumNum.toString())

        binding.selector.run {
            // selector and localPrice take their selected state from the same comparison, so the
            // state-list backgrounds set below follow the selection.
            isSelected = selectedPosition == position
        }
        binding.localPrice.isSelected = selectedPosition == position

        val nightTheme = themeName == "night_theme"
        // Only the night branch varies text colors by selection; the light branch uses fixed
        // colors and relies on the selector backgrounds.
        if (nightTheme){
            binding.selector.setBackgroundResource(R.drawable.bg_item_payment_list_black_selector)
            binding.title.setTextColor(ContextCompat.getColor(context, if (selectedPosition == position) R.color.white else R.color.color_80FFFFFF))
            binding.vouchers.setTextColor(ContextCompat.getColor(context, if (selectedPosition == position) R.color.color_E6FFFFFF else R.color.color_80FFFFFF))
            binding.localPrice.setTextColor(ContextCompat.getColor(context, if (selectedPosition == position) R.color.white else R.color.color_80FFFFFF))
            binding.localPrice.setBackgroundResource(R.drawable.bg_reader_product_local_price_item_black_selector)

            binding.voucherPrizeGroup.setBackgroundResource(R.drawable.bg_item_payment_list_card_black)
            binding.voucherPrize.setTextColor(Color.parseColor("#FFFFB86D"))
        }else{
            binding.selector.setBackgroundResource(R.drawable.bg_item_payment_list_selector)
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            binding.vouchers.setTextColor(ContextCompat.getColor(context, R.color.color_sku_item_vouchers))
            binding.localPrice.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.localPrice.setBackgroundResource(R.drawable.bg_reader_product_local_price_item_selector)

            binding.voucherPrizeGroup.setBackgroundResource(R.drawable.bg_item_payment_list_card)
            binding.voucherPrize.setTextColor(Color.parseColor("#FF8732"))
        }

        // The click never changes selectedPosition itself: choosing another item goes through
        // listener, and tapping the selected one calls limitFinishListener.
        binding.root.setOnClickListener {
            if (selectedPosition != position) {
                listener?.invoke(position)
            }else{
                limitFinishListener?.invoke()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
