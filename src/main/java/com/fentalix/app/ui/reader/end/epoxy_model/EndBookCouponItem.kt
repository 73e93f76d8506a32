/*
 * Epoxy model that binds a coupon card: a Glide-loaded cover, the name, a price line and one
 * button. dedicatedData is lateinit, so it must be set before bind runs or reading it throws. A
 * tap on the button goes to listener.
 */
package com.fentalix.app.ui.reader.end.epoxy_model

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.EndCouponBinding
import app.model.DedicatedData
import app.util2.Util
import java.util.concurrent.TimeUnit

/**
 * Claim card for a finished book. The cover comes from book.bookCover, and the title text from
 * book.bookName.
 */
@EpoxyModelClass
abstract class EndBookCouponItem : ViewBindingEpoxyModelWithHolder<EndCouponBinding>() {
    @EpoxyAttribute
    lateinit var dedicatedData: DedicatedData

    @EpoxyAttribute
    @JvmField var listener: (() -> Unit)? = null

    override fun EndCouponBinding.bind() {
        endCouponCover
            .let(Glide::with)
            .load(dedicatedData.book.bookCover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .into(endCouponCover)
        endCouponName.text = dedicatedData.book.bookName
        // The format string gets dedicatedData.event.amount as its only argument.
        endCouponPrice.text = String.format(
            root.context.getString(R.string.end_book_coupon_content),
            dedicatedData.event.amount
        )
        // A selected coupon shows the start-reading label, and any other shows the claim label.
        endCouponOk.text = if (dedicatedData.selected) {
            root.context.getString(R.string.detail_start_reading)
        } else {
            root.context.getString(R.string.claim)
        }
        // throttleFirst lets the first tap through and drops further taps for the next 1000 ms, so
        // a double tap invokes listener once.
        endCouponOk
            .clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // listener is read at tap time, so while it is null taps do nothing.
                listener?.invoke()
            }
    }
}
