package com.fentalix.app.ui.search

import com.airbnb.epoxy.ModelCollector

/**
 * Kotlin DSL of the search-by-name row: builds the model, lets the block set it up and adds it to
 * the controller.
 */
inline fun ModelCollector.searchBookByNameItem(modelInitializer: SearchBookByNameItem_.() -> Unit) {
    add(SearchBookByNameItem_().apply { modelInitializer() })
}
