/*
 * Lazily builds the binding for a ReaderPaymentFuelBagSkuItem. It inflates the SKU layout into
 * that item and styles the layout's root white, with vertical padding.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.google.android.play.core.appupdate.ConversionHelpers
import com.fentalix.app.R
import app.binding.StartPurchaseBinding

internal class FuelBagSkuBindingInitializer(
    private val context: Context,
    private val item: ReaderPaymentFuelBagSkuItem
) : () -> StartPurchaseBinding {
    override fun invoke(): StartPurchaseBinding {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to false, inflate returns the new view rather than the item, which
        // bind requires; also then attaches that view to the item.
        return StartPurchaseBinding
            .bind(inflater.inflate(R.layout.item_fuel_bag_sku, item, false).also { item.addView(it) })
            .apply {

                root.apply {
                    setBackgroundColor(Color.WHITE)
                    setPadding(0, ConversionHelpers.dpToPx(10), 0, ConversionHelpers.dpToPx(20))
                }
            }
    }
}
