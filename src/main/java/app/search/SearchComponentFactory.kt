/*
 * Builds, on each invoke, one search-screen object chosen by mode: 0 a new filter panel on the
 * fragment's context, with a FilterObserver as its submit listener, 1 the SearchViewModel, and any
 * other value the ExposureViewModel.
 */
package app.search

import androidx.lifecycle.ViewModelProvider
import app.quasalix.ExposureViewModel
import app.genre.controller.FilterObserver
import app.dispatch3.ViewModelFactory
import com.fentalix.app.ui.search.result.SearchFilterLayout

/**
 * Lazy initializers of the search screen: the filter panel and its view models.
 */
class SearchComponentFactory(
    private val fragment: SearchResultFragment,
    private val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            // Each mode 0 call creates a fresh panel, so the caller has to keep the first result
            // if one panel is to be reused.
            0 -> SearchFilterLayout(fragment.requireContext()).apply {
                setOnSubmitListener(FilterObserver(fragment, this, 2))
            }
            // The view models live in the fragment's own viewModelStore, so later invokes for the
            // same fragment return the instance already stored there.
            1 -> ViewModelProvider(
                fragment.viewModelStore,
                ViewModelFactory(29),
                fragment.defaultViewModelCreationExtras
            )[SearchViewModel::class.java]
            else -> ViewModelProvider(
                fragment.viewModelStore,
                ViewModelFactory(25),
                fragment.defaultViewModelCreationExtras
            )[ExposureViewModel::class.java]
        }
    }
}
