/*
 * Collects Epoxy models inside a DSL block and configures one CarouselNoSnapModel. Each add
 * appends to a private list and hands the whole list to the carousel again, so the carousel holds
 * every model added so far. Every other builder method forwards directly to the wrapped model and
 * returns what the model returns, so chained calls go on against the model itself rather than this
 * builder.
 */
package com.fentalix.app.ui.home.model_helpers

import androidx.recyclerview.widget.RecyclerView
import app.epoxy.models.CarouselModelBuilder
import app.epoxy.models.CarouselNoSnapModel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.airbnb.epoxy.Carousel.Padding
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback

/**
 * DSL helper class for generating [CarouselNoSnapModel]
 */
class EpoxyCarouselNoSnapBuilder(internal val carouselNoSnapModel: CarouselNoSnapModel = CarouselNoSnapModel()) :
  ModelCollector, CarouselModelBuilder {
  /**
   * Models gathered through add, kept in call order, with duplicates kept.
   */
  private val models = mutableListOf<EpoxyModel<*>>()

  /**
   * Because this builder is the ModelCollector receiver of the DSL block, models created inside
   * the block land here instead of in the enclosing controller.
   */
  override fun add(model: EpoxyModel<*>) {
    models.add(model)
    carouselNoSnapModel.models(models)
  }


  override fun hasFixedSize(hasFixedSize: Boolean): CarouselModelBuilder = 
      carouselNoSnapModel.hasFixedSize(hasFixedSize)


  /**
   * Epoxy uses the id to tell this carousel apart from the controller's other models, so it should
   * be unique there.
   */
  override fun id(id: Long): CarouselModelBuilder = 
      carouselNoSnapModel.id(id)

  override fun initialPrefetchItemCount(initialPrefetchItemCount: Int): CarouselModelBuilder = 
      carouselNoSnapModel.initialPrefetchItemCount(initialPrefetchItemCount)


  override fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration?): 
      CarouselModelBuilder = 
      carouselNoSnapModel.itemDecoration(itemDecoration)


  /**
   * Sets the carousel's list directly and ignores the list collected by add; a later add call
   * replaces it again with that collected list.
   */
  override fun models(models: List<EpoxyModel<*>>): CarouselModelBuilder = 
      carouselNoSnapModel.models(models)


  override fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): CarouselModelBuilder =
      carouselNoSnapModel.numViewsToShowOnScreen(numViewsToShowOnScreen)


  override fun onBind(listener: OnModelBoundListener<*, *>?): CarouselModelBuilder = 
      carouselNoSnapModel.onBind(listener)


  override fun onUnbind(listener: OnModelUnboundListener<*, *>?): CarouselModelBuilder = 
      carouselNoSnapModel.onUnbind(listener)


  override fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<*, *>?):
      CarouselModelBuilder = 
      carouselNoSnapModel.onVisibilityChanged(listener)


  override fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<*, *>?):
      CarouselModelBuilder = 
      carouselNoSnapModel.onVisibilityStateChanged(listener)


  override fun padding(padding: Padding?): CarouselModelBuilder =
      carouselNoSnapModel.padding(padding)


  override fun paddingDp(paddingDp: Int): CarouselModelBuilder =
      carouselNoSnapModel.paddingDp(paddingDp)


  override fun paddingRes(paddingRes: Int): CarouselModelBuilder =
      carouselNoSnapModel.paddingRes(paddingRes)


  override fun scrollTo0(scrollTo0: Boolean): CarouselModelBuilder = 
      carouselNoSnapModel.scrollTo0(scrollTo0)


  override fun spanSizeOverride(spanSizeOverride: SpanSizeOverrideCallback?):
      CarouselModelBuilder = 
      carouselNoSnapModel.spanSizeOverride(spanSizeOverride)


  override fun id(id1: Long, id2: Long): CarouselModelBuilder = 
      carouselNoSnapModel.id(id1, id2)


  override fun id(key: CharSequence?): CarouselModelBuilder =
      carouselNoSnapModel.id(key)


  override fun id(key: CharSequence?, id2: Long): CarouselModelBuilder =
      carouselNoSnapModel.id(key,id2)


  /**
   * The spread operator passes the extra keys on as separate vararg arguments rather than as one
   * array.
   */
  override fun id(key: CharSequence?, vararg other: CharSequence?):
      CarouselModelBuilder = 
      carouselNoSnapModel.id(key, *other)


  /**
   * Each number is spread into the model's vararg overload, which derives a single id from all of
   * them.
   */
  override fun id(vararg ids: Number?): CarouselModelBuilder =
      carouselNoSnapModel.id(*ids)
}
