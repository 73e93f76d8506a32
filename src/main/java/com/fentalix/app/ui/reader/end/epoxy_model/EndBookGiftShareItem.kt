package com.fentalix.app.ui.reader.end.epoxy_model

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.fentalix.app.ui.reader.end.EndControllerFunction
import app.binding.EndBookBinding

@EpoxyModelClass
abstract class EndBookGiftShareItem : ViewBindingEpoxyModelWithHolder<EndBookBinding>() {

    @EpoxyAttribute
    var shareListener: EndControllerFunction? = null

    /**
     * Each button calls into shareListener. Taps do nothing while it is null.
     */
    override fun EndBookBinding.bind() {
        sendGift.setOnClickListener {
            shareListener?.sendGift()
        }
        vote.setOnClickListener {
            shareListener?.vote()
        }
        share.setOnClickListener {
            shareListener?.share()
        }
    }
}
