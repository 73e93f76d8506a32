/*
 * Epoxy model on the prize_item layout that shows a prize's number after "+ ".
 */
package com.fentalix.app.ui.rewards.dialog

import app.binding.PrizeItemBinding
import app.model.PrizeItem
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.prize_item)
abstract class PrizeViewItem : ViewBindingEpoxyModelWithHolder<PrizeItemBinding>() {

    /**
     * DoNotHash leaves prize out of the model's hash, so a change to prize alone does not make
     * Epoxy see the model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var prize: PrizeItem

    override fun PrizeItemBinding.bind() {
        Glide.with(prizeIcon)
        prizeNum.text = "+ ${prize.number}"
    }
}
