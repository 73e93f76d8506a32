/*
 * Creates one of four view models from a single string argument, with the type given at
 * construction deciding which. Type 0 gives GenreListViewModel, 1 gives RecommendViewModel, 2
 * gives RecommendMoreViewModel and any other value gives ChannelViewModel.
 */
package app.genre.controller

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import group.deny.fentalix.injection.RepositoryProvider

class GenreViewModelFactory(private val value: String, private val type: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(c: Class<T>): T {
        // Each branch checks that the requested class can take its view model, so asking a type-0
        // factory for RecommendViewModel throws IllegalArgumentException instead of returning the
        // wrong class.
        when (type) {
            0 -> {
                if (c.isAssignableFrom(GenreListViewModel::class.java)) {
                    return GenreListViewModel(value) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }

            1 -> {
                if (c.isAssignableFrom(app.ui.subrecommend.RecommendViewModel::class.java)) {
                    // Repositories are fetched from the providers at each create call, not held by
                    // the factory.
                    return app.ui.subrecommend.RecommendViewModel(value, RepositoryProvider.provideStoreRepository()) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }

            2 -> {
                if (c.isAssignableFrom(app.recommend.RecommendMoreViewModel::class.java)) {
                    return app.recommend.RecommendMoreViewModel(app.provider3.ServiceLocator.provideHistoryStore(), value) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }

            else -> {
                if (c.isAssignableFrom(app.channel.ChannelViewModel::class.java)) {
                    return app.channel.ChannelViewModel(
                        app.provider3.ServiceLocator.provideShelfRepository(),
                        value,
                        app.provider3.ServiceLocator.provideSearchRepository()
                    ) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
