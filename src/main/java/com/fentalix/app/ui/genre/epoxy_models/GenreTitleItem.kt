/*
 * Epoxy model class whose generated GenreTitleItem_ subclass shows a group title row; bind copies
 * the group's title into the title text view.
 */
package com.fentalix.app.ui.genre.epoxy_models

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.model.GenreGroup
import app.binding.ItemTitleBinding

@EpoxyModelClass
abstract class GenreTitleItem : ViewBindingEpoxyModelWithHolder<ItemTitleBinding>() {
    @EpoxyAttribute
    lateinit var group: GenreGroup

    override fun ItemTitleBinding.bind() {
        itemTitle.text = group.title
    }
}
