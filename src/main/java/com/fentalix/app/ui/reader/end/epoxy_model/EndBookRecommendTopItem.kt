/*
 * Epoxy model for one cover tile among recommended books. It loads the vertical cover with Glide
 * and styles the card by whether the book is flagged. A tap anywhere on the item is forwarded to
 * groupListener.
 */
package com.fentalix.app.ui.reader.end.epoxy_model

import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.CoverItemBinding
import app.model.EndPageBook
import app.util2.Util

@EpoxyModelClass
abstract class EndBookRecommendTopItem : ViewBindingEpoxyModelWithHolder<CoverItemBinding>() {

    @EpoxyAttribute
    lateinit var endPageBook: EndPageBook

    @EpoxyAttribute
    @JvmField var groupListener: (() -> Unit)? = null

    override fun CoverItemBinding.bind() {
        cover
            .let(Glide::with)
            .load(endPageBook.cover?.vert)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .into(cover)

        // A flagged book gets elevation 10 and the accent background, and an unflagged one gets 0
        // and white. Both branches assign, so a recycled view never keeps the previous book's
        // styling.
        cardView.cardElevation = if (endPageBook.flagged) 10f else 0f
        cardView.setCardBackgroundColor(if (endPageBook.flagged) ContextCompat.getColor(cardView.context, R.color.colorAccent) else ContextCompat.getColor(cardView.context, R.color.white))

        // The click listener is reassigned on every bind, so a recycled view calls the current
        // model's groupListener.
        root.setOnClickListener {
            groupListener?.invoke()
        }
    }
}
