package app.epoxy.models

import com.airbnb.epoxy.ModelCollector

/**
 * Kotlin DSL of the load-more footer models: each builds its model, lets the block set it up and
 * adds it to the controller.
 */
inline fun ModelCollector.loadMoreEndedItem(modelInitializer: LoadMoreEndedItemModel.() -> Unit) {
    add(LoadMoreEndedItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.loadMoreFailedItem(modelInitializer: LoadMoreFailedItemModel.() -> Unit) {
    add(LoadMoreFailedItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.loadMoreViewItem(modelInitializer: LoadMoreViewItemModel.() -> Unit) {
    add(LoadMoreViewItemModel().apply { modelInitializer() })
}
