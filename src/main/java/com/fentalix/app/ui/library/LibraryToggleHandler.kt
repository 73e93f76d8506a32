/*
 * Forwards a book exposure to the fragment's ExposureViewModel under the "library" source, passing
 * the flag and item data as given and false as the last argument.
 */
package com.fentalix.app.ui.library

import app.quasalix.ExposureViewModel
import app.quasalix.ItemSensorData

class LibraryToggleHandler(val fragment: LibraryFragment) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {

        val value = this.fragment.exposureViewModelLazy.value as ExposureViewModel
        value.trackBook(
            p1 as Boolean,
            "library",
            p2 as ItemSensorData,
            false
        )
        return Unit
    }
}
