/*
 * Declares an Epoxy model that shows a single title string in the title binding. Epoxy generates
 * the concrete subclass and its setter from the annotations.
 */
package com.fentalix.app.ui.home.epoxy_models

import app.binding.StoreItemTitleBinding2
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass
abstract class TitleLikeItem : ViewBindingEpoxyModelWithHolder<StoreItemTitleBinding2>() {

    @EpoxyAttribute
    lateinit var title: String

    /**
     * This override is final, so subclasses cannot change how the title is bound.
     */
    final override fun StoreItemTitleBinding2.bind() {
        titleName.text = title
    }
}
