/*
 * Routes genre-screen callbacks to one of four actions chosen by kind: open a genre's list page
 * and record a view event, open search, render a data result through GenreFragment's state helper
 * and controllers, or ask the view model to fetch again. GenreFragment creates one instance per
 * callback, and the untyped parameter is cast to whatever that kind expects.
 */
package app.dispatch3

import app.binding.GenrePageBinding
import com.xm.analytics.SensorsAnalytics
import app.model.GenreGroupList
import app.model.GenreInfo
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState

class GenreActionHandler(
    private val fragment: GenreFragment,
    private val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                // Kind 0 expects a GenreInfo, and any other argument fails this cast with
                // ClassCastException.
                val genre = p1 as GenreInfo
                com.fentalix.app.ui.genre.more.GenreMoreActivity.start(fragment.requireContext(), genre.name, genre.id.toString())
                SensorsAnalytics.trackViewGenres(genre.id.toString())
            }
            1 -> {
                com.google.android.play.core.appupdate.UiHelpers.openSearch(fragment.requireContext())
            }
            2 -> {
                // Kind 2 expects a ComponentResource, and the refresh spinner is cleared on every
                // emission, loading included, so it stops once any state arrives.
                val result = p1 as ComponentResource<*>
                (fragment.binding as GenrePageBinding).genreRefresh.isRefreshing = false
                when (val state = result.state) {
                    LoadingState.instance -> {
                        fragment.mStateHelper.showLoading()
                    }
                    SuccessState.instance -> {
                        // A null payload and an empty genre list both show the empty state instead
                        // of content.
                        val data = result.data as GenreGroupList?
                        if (data != null && data.genres.isNotEmpty()) {
                            fragment.genreTopController.setData(data.genres)
                            fragment.genreController.setData(data)
                            fragment.mStateHelper.showContent()
                        } else {
                            fragment.mStateHelper.showEmpty()
                        }
                    }
                    is ErrorResource -> {
                        fragment.mStateHelper.setErrorMessage(
                            kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(),
                                state.message,
                                state.code
                            )
                        )
                        fragment.mStateHelper.showError()
                    }
                }
            }
            else -> {
                // Any kind other than 0 to 2 reloads, and GenreFragment uses 3 for swipe refresh.
                fragment.viewModel.fetchData()
            }
        }
        return Unit
    }
}
