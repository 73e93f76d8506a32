/*
 * Epoxy model for the heading above the top-up package list, binding UpTitleBinding through the
 * bind extension of ViewBindingEpoxyModelWithHolder. nightTheme switches the title color, and
 * upToCount together with topUpFirst decide whether the upDesc line shows and what it says.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.view.View
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.UpTitleBinding

abstract class ReaderPaymentSkuListTitleDialogItem : ViewBindingEpoxyModelWithHolder<UpTitleBinding>() {

    @JvmField
    var nightTheme = false

    @JvmField
    var upToCount = 0

    @JvmField
    var topUpFirst = false

    override fun UpTitleBinding.bind() {
        // The local names context and backView refer to the upDesc and title views.
        val context = upDesc
        val backView = title
        val rootView = root

        backView.setTextColor(ContextCompat.getColor(rootView.context, if (nightTheme) R.color.white else R.color.color_333333))

        // A count of 0 or less hides upDesc with GONE; e.g. 30 shows the up-to string formatted
        // with 30, plus the top-up-first string after a space when topUpFirst is set.
        if(upToCount > 0){
            context.visibility = View.VISIBLE
            var upToText = rootView.resources.getString(R.string.payment_sku_list_up_to, upToCount)
            if(topUpFirst){
                upToText += " " + rootView.resources.getString(R.string.payment_sku_list_top_up_first)
            }
            context.text = upToText
        }else{
            context.visibility = View.GONE
        }
        backView.setText(rootView.resources.getString(R.string.payment_sku_list_top_up))
    }

}
