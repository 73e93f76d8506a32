/*
 * Each function below makes one new model, runs the caller's block on it with the model as
 * receiver, and only then passes it to the ModelCollector. Every property the block sets is
 * therefore in place before add is reached. Because the functions are inline, the block is not
 * allocated as a separate object at each call site.
 */
package bookdetail

import app.bookdetail.*
import com.airbnb.epoxy.ModelCollector

/**
 * Kotlin DSL of the book detail models: each builds its model, lets the block set it up and adds it
 * to the controller.
 */
inline fun ModelCollector.detailBookIntroItem(modelInitializer: DetailBookIntroItemModel.() -> Unit) {
    // apply returns the model itself, so add receives the instance the block just configured, not
    // a copy.
    add(DetailBookIntroItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCatalogItem(modelInitializer: DetailCatalogItemModel.() -> Unit) {
    add(DetailCatalogItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCommentAddItem(modelInitializer: DetailCommentAddItemModel.() -> Unit) {
    add(DetailCommentAddItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCommentEmptyItem(modelInitializer: DetailCommentEmptyItemModel.() -> Unit) {
    add(DetailCommentEmptyItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCommentItem(modelInitializer: DetailCommentItemModel.() -> Unit) {
    add(DetailCommentItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCommentTitleItem(modelInitializer: DetailCommentTitleItemModel.() -> Unit) {
    add(DetailCommentTitleItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCopyRightItem(modelInitializer: DetailCopyRightItemModel.() -> Unit) {
    add(DetailCopyRightItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCoverHeaderItem(modelInitializer: DetailCoverHeaderItemModel.() -> Unit) {
    add(DetailCoverHeaderItemModel().apply { modelInitializer() })
}

/**
 * Calling a builder twice adds two separate models; nothing here merges them or checks for
 * duplicates.
 */
inline fun ModelCollector.detailLoadingItem(modelInitializer: DetailLoadingItemModel.() -> Unit) {
    add(DetailLoadingItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailRecommendBookItem(modelInitializer: DetailRecommendBookItemModel.() -> Unit) {
    add(DetailRecommendBookItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailSpaceItem(modelInitializer: DetailSpaceItemModel.() -> Unit) {
    add(DetailSpaceItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailTagItem(modelInitializer: DetailTagItemModel.() -> Unit) {
    add(DetailTagItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailTagsTitleItem(modelInitializer: DetailTagsTitleItemModel.() -> Unit) {
    add(DetailTagsTitleItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailTitleItem(modelInitializer: DetailTitleItemModel.() -> Unit) {
    add(DetailTitleItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailTopBooksItem(modelInitializer: DetailTopBooksItemModel.() -> Unit) {
    add(DetailTopBooksItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailTopFansItem(modelInitializer: DetailTopFansItemModel.() -> Unit) {
    // The block runs before add, so if the block throws, the model is never added to the
    // collector.
    add(DetailTopFansItemModel().apply { modelInitializer() })
}
