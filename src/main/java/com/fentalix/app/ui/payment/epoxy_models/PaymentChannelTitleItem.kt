/*
 * Epoxy model for a SingleTextBinding row whose bind leaves the inflated layout unchanged.
 */
package com.fentalix.app.ui.payment.epoxy_models

import com.airbnb.epoxy.EpoxyModelClass
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.SingleTextBinding

@EpoxyModelClass
abstract class PaymentChannelTitleItem :
    ViewBindingEpoxyModelWithHolder<SingleTextBinding>() {
    override fun SingleTextBinding.bind() {
    }
}
