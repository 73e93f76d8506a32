package com.fentalix.app.ui.reader.end.epoxy_model

import com.airbnb.epoxy.ModelCollector

/**
 * Kotlin DSL of the end page's row models: each builds its model, lets the block set it up and
 * adds it to the controller.
 */
inline fun ModelCollector.endBookCouponItem(modelInitializer: EndBookCouponItem_.() -> Unit) {
    add(EndBookCouponItem_().apply { modelInitializer() })
}

inline fun ModelCollector.endBookGiftShareItem(modelInitializer: EndBookGiftShareItem_.() -> Unit) {
    add(EndBookGiftShareItem_().apply { modelInitializer() })
}

inline fun ModelCollector.endBookRecommendTopItem(modelInitializer: EndBookRecommendTopItem_.() -> Unit) {
    add(EndBookRecommendTopItem_().apply { modelInitializer() })
}

inline fun ModelCollector.endBookTitleItem(modelInitializer: EndBookTitleItem_.() -> Unit) {
    add(EndBookTitleItem_().apply { modelInitializer() })
}
