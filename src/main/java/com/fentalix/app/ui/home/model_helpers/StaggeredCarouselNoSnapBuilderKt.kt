package com.fentalix.app.ui.home.model_helpers

import app.epoxy.models.StaggeredGridCarouselNoSnapModel
import com.airbnb.epoxy.ModelCollector

/**
 * DSL extension function to add a single [StaggeredGridCarouselNoSnapModel] to the [com.airbnb.epoxy.EpoxyController]
 *
 * It builds a [StaggeredEpoxyCarouselNoSnapBuilder] and adds it to the adapter models.
 */
fun ModelCollector.StaggeredCarouselNoSnapBuilder(
  builder: StaggeredEpoxyCarouselNoSnapBuilder.() -> Unit): StaggeredGridCarouselNoSnapModel {
  val carouselNoSnapBuilder = StaggeredEpoxyCarouselNoSnapBuilder()
  // The block configures the builder before its model is added.
  builder(carouselNoSnapBuilder)
  add(carouselNoSnapBuilder.carouselNoSnapModel)
  // The returned model is the same instance that was added, so later changes reach the collected
  // model.
  return carouselNoSnapBuilder.carouselNoSnapModel
}
