/*
 * Builds the objects a genre book list fragment depends on, picked by kind: the list view model,
 * the filter overlay, an exposure view model, the load-more scroll listener and the list
 * controller. Every invoke builds a new overlay, listener or controller. The two view models come
 * from the fragment's ViewModelStore, so repeat calls return the same stored instance.
 */
package app.genre.controller

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.sqlite.db.framework.Function4Router
import app.binding.GenreListBinding
import app.quasalix.ExposureViewModel
import app.dispatch3.DelegatingFunction
import app.dispatch3.ViewModelFactory
import com.fentalix.app.ui.genre.more.GenreMoreController
import com.fentalix.app.ui.home.tag.FilterLayout

class ComponentFactory(
    private val owner: GenreBooksFragment,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke() = when (kind) {
        0 -> {
            val factory = GenreViewModelFactory(owner._groupId, 0)
            ViewModelProvider(
                owner.viewModelStore,
                factory,
                owner.defaultViewModelCreationExtras
            )[GenreListViewModel::class.java]
        }
        1 -> FilterLayout(owner.requireContext()).apply {
            // Submitting the overlay forwards to FilterObserver kind 0 as a submitted (true)
            // result. The second id/name becomes the sort choice and the first becomes the status
            // choice; a null id yields a null pair, so that choice is cleared.
            setOnSubmitListener { id1, name1, id2, name2 -> FilterObserver(owner, this, 0)(true, null, id2?.let { id -> Pair(id, name2) }, id1?.let { id -> Pair(id, name1) }) }
        }
        2 -> {
            val factory = ViewModelFactory(25)
            ViewModelProvider(
                owner.viewModelStore,
                factory,
                owner.defaultViewModelCreationExtras
            )[ExposureViewModel::class.java]
        }
        // Falls back to a new LinearLayoutManager when the list has none yet.
        3 -> LoadMoreScrollListener(owner, (owner.binding as GenreListBinding).genreList.layoutManager ?: LinearLayoutManager(owner.requireContext()))
        else -> GenreMoreController().apply {
            setOnBookItemClickedListener(Function4Router(owner, 2))
            setMFlItemClick(DelegatingFunction(owner, 3))
        }
    }
}
