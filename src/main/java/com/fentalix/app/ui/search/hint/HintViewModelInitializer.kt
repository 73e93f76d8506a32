/*
 * Creates the search hint screen's view models on demand: kind 0 yields a SearchHintViewModel and
 * any other value an ExposureViewModel, each through a ViewModelFactory built with its own number.
 * The provider is scoped to the owner fragment, so repeated calls return the same instance for as
 * long as that fragment's store lives.
 */
package com.fentalix.app.ui.search.hint

import androidx.lifecycle.ViewModelProvider
import app.quasalix.ExposureViewModel
import app.dispatch3.ViewModelFactory

class HintViewModelInitializer(private val owner: SearchHintFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val provider = ViewModelProvider(
                    owner,
                    ViewModelFactory(19)
                )
                return provider.get(SearchHintViewModel::class.java)
            }
            else -> {
                val provider = ViewModelProvider(
                    owner,
                    ViewModelFactory(25)
                )
                return provider.get(ExposureViewModel::class.java)
            }
        }
    }
}
