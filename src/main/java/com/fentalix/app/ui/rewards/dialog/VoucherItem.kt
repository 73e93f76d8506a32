/*
 * Epoxy model on the same prize_item layout. It always shows the vouchers icon and the premium
 * count, so premium 50 displays "+ 50".
 */
package com.fentalix.app.ui.rewards.dialog

import app.binding.PrizeItemBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(
    layout = R.layout.prize_item
)
abstract class VoucherItem : ViewBindingEpoxyModelWithHolder<PrizeItemBinding>() {

    /**
     * A hashed attribute, so a new premium value makes the model differ and the row rebinds. The
     * default is 0.
     */
    @JvmField
    @EpoxyAttribute
    var premium: Int = 0

    override fun PrizeItemBinding.bind() {
        prizeIcon.setImageResource(R.drawable.ic_mine_vouchers)
        prizeNum.text = "+ $premium"
    }
}
