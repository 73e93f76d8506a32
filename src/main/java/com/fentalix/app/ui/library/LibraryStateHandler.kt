/*
 * Forwards a recommendation exposure to the fragment's ExposureViewModel under the "library"
 * source. The second argument is only type-checked, and a null first or third argument throws.
 */
package com.fentalix.app.ui.library

import app.quasalix.ExposureViewModel

class LibraryStateHandler(val fragment: LibraryFragment) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val flag = p1 as Boolean?
        p2 as String?
        val text = p3 as String?
        val value = this.fragment.exposureViewModelLazy.value as ExposureViewModel
        val booleanValue = flag!!
        value.trackRecommend(text!!, 0, "library", booleanValue)
        return Unit
    }
}
