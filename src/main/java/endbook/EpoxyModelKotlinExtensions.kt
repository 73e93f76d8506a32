package endbook

import com.airbnb.epoxy.ModelCollector
import ff.EndBookRecommendContentItemModel
import ff.EndBookRecommendItemModel
import ff.EndBookStatusItemModel

/**
 * Kotlin DSL of the end page's view models: each builds its model, lets the block set it up and
 * adds it to the controller.
 */
inline fun ModelCollector.endBookStatusItem(modelInitializer: EndBookStatusItemModel.() -> Unit) {
    add(EndBookStatusItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.endBookRecommendItem(modelInitializer: EndBookRecommendItemModel.() -> Unit) {
    add(EndBookRecommendItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.endBookRecommendContentItem(modelInitializer: EndBookRecommendContentItemModel.() -> Unit) {
    add(EndBookRecommendContentItemModel().apply { modelInitializer() })
}
