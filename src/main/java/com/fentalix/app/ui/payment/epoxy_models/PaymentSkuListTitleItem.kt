/*
 * Epoxy header for the SKU list. It shows a fixed title plus an optional up-to line built from
 * upCount, with a top-up-first phrase appended when topUpFirst is set.
 */
package com.fentalix.app.ui.payment.epoxy_models

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.UpTitleBinding

@EpoxyModelClass
abstract class PaymentSkuListTitleItem :
    ViewBindingEpoxyModelWithHolder<UpTitleBinding>() {
    @JvmField
    @EpoxyAttribute
    var upCount: Int = 0

    @JvmField
    @EpoxyAttribute
    var topUpFirst: Boolean = false

    override fun UpTitleBinding.bind() {

        root.run {

            upDesc.let {
                // upCount 0 or less hides the line, so topUpFirst then has no effect. upCount 30
                // with topUpFirst true gives the up-to string for 30, a space, then the
                // top-up-first string.
                if (upCount > 0) {
                    it.visibility = View.VISIBLE
                    val desc = resources.getString(R.string.payment_sku_list_up_to, upCount)
                    it.text = if (topUpFirst)
                        desc + " " + resources.getString(R.string.payment_sku_list_top_up_first)
                    else desc
                } else {
                    it.visibility = View.GONE
                }
            }

            title.text = resources.getString(R.string.payment_skus_title)
        }

    }
}
