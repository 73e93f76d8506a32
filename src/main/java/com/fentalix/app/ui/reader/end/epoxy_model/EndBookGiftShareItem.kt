package com.fentalix.app.ui.reader.end.epoxy_model

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.EndBookBinding

@EpoxyModelClass
abstract class EndBookGiftShareItem : ViewBindingEpoxyModelWithHolder<EndBookBinding>() {

    @EpoxyAttribute
    @JvmField var shareListener: ((Int) -> Unit)? = null

    /**
     * Each button calls into shareListener with its own type, after the controller's 21 and 22:
     * 23 send gift, 24 vote, 25 share. Taps do nothing while it is null.
     */
    override fun EndBookBinding.bind() {
        sendGift.setOnClickListener {
            shareListener?.invoke(23)
        }
        vote.setOnClickListener {
            shareListener?.invoke(24)
        }
        share.setOnClickListener {
            shareListener?.invoke(25)
        }
    }
}
