/*
 * Declares the chainable configuration of a carousel model: its layout and spacing, its child
 * models, its id, and its bind and visibility callbacks, which a builder block sets before the
 * model is added.
 */
package app.epoxy.models

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener

/**
 * Setters of a carousel model ([CarouselNoSnapModel]) that the carousel DSL builder hands on;
 * each returns the model, so calls chain.
 */
interface CarouselModelBuilder {
    fun hasFixedSize(hasFixedSize: Boolean): CarouselModelBuilder
    /**
     * These overloads all set the model's id; Epoxy expects ids to be unique among the models of
     * one controller, so keys from different rows must not collide.
     */
    fun id(id: Long): CarouselModelBuilder
    fun id(id1: Long, id2: Long): CarouselModelBuilder
    fun id(key: CharSequence?): CarouselModelBuilder
    fun id(key: CharSequence?, id2: Long): CarouselModelBuilder
    fun id(key: CharSequence?, vararg other: CharSequence?): CarouselModelBuilder
    fun id(vararg ids: Number?): CarouselModelBuilder
    fun initialPrefetchItemCount(initialPrefetchItemCount: Int): CarouselModelBuilder
    fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration?): CarouselModelBuilder
    /**
     * The child models the carousel shows; each of them needs its own id as well.
     */
    fun models(models: List<EpoxyModel<*>>): CarouselModelBuilder
    /**
     * In Epoxy's Carousel, a fractional count such as 2.5 sizes the children so that two and a
     * half fit across the view, leaving part of the next one visible.
     */
    fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): CarouselModelBuilder
    fun onBind(listener: OnModelBoundListener<*, *>?): CarouselModelBuilder
    fun onUnbind(listener: OnModelUnboundListener<*, *>?): CarouselModelBuilder
    fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<*, *>?): CarouselModelBuilder
    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<*, *>?): CarouselModelBuilder
    fun padding(padding: Carousel.Padding?): CarouselModelBuilder
    fun paddingDp(paddingDp: Int): CarouselModelBuilder
    fun paddingRes(paddingRes: Int): CarouselModelBuilder
    fun scrollTo0(scrollTo0: Boolean): CarouselModelBuilder
    fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): CarouselModelBuilder
}
