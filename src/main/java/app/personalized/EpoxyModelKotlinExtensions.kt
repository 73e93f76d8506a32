package app.personalized

import com.airbnb.epoxy.ModelCollector

/**
 * Kotlin DSL of the personalized list's models: each builds its model, lets the block set it up and
 * adds it to the controller.
 */
inline fun ModelCollector.bookEmptyItem(modelInitializer: BookEmptyItemModel.() -> Unit) {
    add(BookEmptyItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.bookLoadingItem(modelInitializer: BookLoadingItemModel.() -> Unit) {
    add(BookLoadingItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.personalizedBookGridItem(modelInitializer: PersonalizedBookGridItemModel.() -> Unit) {
    add(PersonalizedBookGridItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.personalizedFilterItem(modelInitializer: PersonalizedFilterItemModel.() -> Unit) {
    add(PersonalizedFilterItemModel().apply { modelInitializer() })
}
