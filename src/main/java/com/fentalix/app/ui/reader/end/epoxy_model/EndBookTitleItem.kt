/*
 * Epoxy model for a text row whose bind sets nothing, so it shows whatever the TextViewBinding2
 * layout already holds.
 */
package com.fentalix.app.ui.reader.end.epoxy_model

import com.airbnb.epoxy.EpoxyModelClass
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.TextViewBinding2

@EpoxyModelClass
abstract class EndBookTitleItem : ViewBindingEpoxyModelWithHolder<TextViewBinding2>() {

    override fun TextViewBinding2.bind() {
    }
}
