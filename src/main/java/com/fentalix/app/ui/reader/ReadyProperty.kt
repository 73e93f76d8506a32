/*
 * Observable flag that attaches the ad delegate and replays the fragment's current loading state,
 * but only on a change from false to true.
 */
package com.fentalix.app.ui.reader

import kotlin.reflect.KProperty
import pe.ObservableValue

class ReadyProperty(
    initialValue: Boolean,
    val fragment: ReaderFragment
) : ObservableValue<Boolean>(initialValue) {
    override fun afterChange(oldValue: Boolean, newValue: Boolean, property: KProperty<*>) {
        if (!oldValue && newValue) {
            fragment.adDelegateFragment.attach(fragment)
            fragment.onLoadingStateChanged(fragment.loadingState)
        }
    }
}
