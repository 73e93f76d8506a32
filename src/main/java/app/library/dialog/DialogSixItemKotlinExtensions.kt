package app.library.dialog

import com.airbnb.epoxy.ModelCollector

/**
 * Kotlin DSL of the pop-up book item: builds a DialogSixItemModel, lets the block set it up and
 * adds it to the controller.
 */
inline fun ModelCollector.dialogSixItem(modelInitializer: DialogSixItemModel.() -> Unit) {
    add(DialogSixItemModel().apply { modelInitializer() })
}
