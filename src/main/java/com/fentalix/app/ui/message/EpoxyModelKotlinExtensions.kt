package com.fentalix.app.ui.message

import com.airbnb.epoxy.ModelCollector

/**
 * Kotlin DSL of the notification header model: builds the model, lets the block set it up and adds
 * it to the controller.
 */
inline fun ModelCollector.notificationTopItem(modelInitializer: NotificationTopItemModel.() -> Unit) {
    add(NotificationTopItemModel().apply { modelInitializer() })
}
