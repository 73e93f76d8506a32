package com.fentalix.app.ui.home.model_helpers

import app.epoxy.models.CarouselNoSnapModel
import com.airbnb.epoxy.ModelCollector

/**
 * DSL extension function to add a single [CarouselNoSnapModel] to the [com.airbnb.epoxy.EpoxyController]
 *
 * It builds a [EpoxyCarouselNoSnapBuilder] and adds it to the adapter models.
 */
fun ModelCollector.carouselNoSnapBuilder(
  builder: EpoxyCarouselNoSnapBuilder.() -> Unit): CarouselNoSnapModel {
  val carouselNoSnapBuilder = EpoxyCarouselNoSnapBuilder()
  // The block runs first so the id and children are in place when the model is added.
  builder(carouselNoSnapBuilder)
  add(carouselNoSnapBuilder.carouselNoSnapModel)
  // The returned model is the same instance that was added.
  return carouselNoSnapBuilder.carouselNoSnapModel
}
