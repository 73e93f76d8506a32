/*
 * Wraps a staggered no-snap carousel model so that it can collect child Epoxy models and take the
 * carousel's builder settings. As a ModelCollector, each add appends to a private list and passes
 * that list to the carousel. As the builder, each setter forwards to the wrapped
 * StaggeredGridCarouselNoSnapModel_ and returns that model rather than this wrapper, so further
 * chained calls go straight to the model. The wrapper keeps no other state.
 */
package com.fentalix.app.ui.home.model_helpers

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import models.StaggeredGridCarouselNoSnapModel_
import app.epoxy.models.StaggeredGridCarouselNoSnapModelBuilder

class StaggeredEpoxyCarouselNoSnapBuilder(
    internal val carouselNoSnapModel: StaggeredGridCarouselNoSnapModel_ = StaggeredGridCarouselNoSnapModel_()
) : ModelCollector,
    StaggeredGridCarouselNoSnapModelBuilder {

    /**
     * This list only grows: it is never cleared, and adding a model twice keeps both entries.
     */
    private val models: MutableList<EpoxyModel<*>> = ArrayList()

    // Every collected model is pushed to the carousel as its full model list.
    override fun add(model: EpoxyModel<*>) {
        models.add(model)
        // The same list object is passed on every add, not a snapshot of it.
        carouselNoSnapModel.models(models)
    }

    override fun hasFixedSize(hasFixedSize: Boolean): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.hasFixedSize(hasFixedSize)
        // Returning the model, not this, means that a chain such as hasFixedSize(true).id(1) calls
        // the model's own id and skips this wrapper.
        return carouselNoSnapModel
    }

    override fun id(id: Long): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.id(id)
        return carouselNoSnapModel
    }

    override fun initialPrefetchItemCount(initialPrefetchItemCount: Int): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.initialPrefetchItemCount(initialPrefetchItemCount)
        return carouselNoSnapModel
    }

    override fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.itemDecoration(itemDecoration)
        return carouselNoSnapModel
    }

    /**
     * Only the carousel's list is replaced, not the collected one. So models(listOf(a, b))
     * followed by add(c) on a fresh builder leaves the carousel with [c].
     */
    override fun models(models: MutableList<out EpoxyModel<*>>): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.models(models)
        return carouselNoSnapModel
    }

    override fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): StaggeredGridCarouselNoSnapModelBuilder {
        // Fractional counts such as 2.5 are passed through unchanged.
        carouselNoSnapModel.numViewsToShowOnScreen(numViewsToShowOnScreen)
        return carouselNoSnapModel
    }

    override fun onBind(listener: OnModelBoundListener<StaggeredGridCarouselNoSnapModel_, Carousel>): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.onBind(listener)
        return carouselNoSnapModel
    }

    override fun onUnbind(listener: OnModelUnboundListener<StaggeredGridCarouselNoSnapModel_, Carousel>): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.onUnbind(listener)
        return carouselNoSnapModel
    }

    override fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<StaggeredGridCarouselNoSnapModel_, Carousel>): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.onVisibilityChanged(listener)
        return carouselNoSnapModel
    }

    override fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<StaggeredGridCarouselNoSnapModel_, Carousel>): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.onVisibilityStateChanged(listener)
        return carouselNoSnapModel
    }

    override fun padding(padding: Carousel.Padding?): StaggeredGridCarouselNoSnapModelBuilder {
        // The three padding setters each forward to their own setter on the model. This class does
        // not choose between them.
        carouselNoSnapModel.padding(padding)
        return carouselNoSnapModel
    }

    override fun paddingDp(paddingDp: Int): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.paddingDp(paddingDp)
        return carouselNoSnapModel
    }

    override fun paddingRes(paddingRes: Int): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.paddingRes(paddingRes)
        return carouselNoSnapModel
    }

    override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.spanSizeOverride(spanSizeOverride)
        return carouselNoSnapModel
    }

    override fun id(
        id1: Long,
        id2: Long
    ): StaggeredGridCarouselNoSnapModelBuilder {
        // Every id overload hands its keys to the matching id method on the model, which computes
        // the id itself.
        carouselNoSnapModel.id(id1, id2)
        return carouselNoSnapModel
    }

    override fun id(key: CharSequence?): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.id(key)
        return carouselNoSnapModel
    }

    override fun id(
        key1: CharSequence?,
        key2: Long
    ): StaggeredGridCarouselNoSnapModelBuilder {
        carouselNoSnapModel.id(key1, key2)
        return carouselNoSnapModel
    }

    override fun id(
        key1: CharSequence?,
        vararg otherKeys: CharSequence?
    ): StaggeredGridCarouselNoSnapModelBuilder {
        // The spread passes otherKeys as separate arguments rather than as one array element.
        carouselNoSnapModel.id(key1, *otherKeys)
        return carouselNoSnapModel
    }

    override fun id(vararg keys: Number?): StaggeredGridCarouselNoSnapModelBuilder {
        // Null keys are forwarded as they are, and the model decides how to treat them.
        carouselNoSnapModel.id(*keys)
        return carouselNoSnapModel
    }

}
