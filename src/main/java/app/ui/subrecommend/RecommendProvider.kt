/*
 * Builds each of RecommendFragment's lazy values, choosing what to build by type. Each lazy calls
 * it once per fragment instance. Type 0 builds the HomeController and wires its click and
 * visibility callbacks back to the fragment. Type 1 builds the load-more scroll listener, and type
 * 3 reads the channel id argument. Type 2 and the other types fetch view models from the
 * fragment's ViewModelStore.
 */
package app.ui.subrecommend

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.ui.reader_group.ReaderActionDispatcher
import com.google.android.gms.ads.internal.overlay.EpoxyItemClickHandler
import com.fentalix.app.ui.comment.dialog.FragmentLoadMoreListener
import com.fentalix.app.ui.home.HomeController
import app.dispatch3.ViewModelFactory
import app.provider3.ServiceLocator
import app.quasalix.ExposureViewModel
import app.genre.controller.GenreViewModelFactory

// 0: controller, 1: load-more listener, 2: page view model, 3: channel id, else: exposure view model
class RecommendProvider(
    val fragment: RecommendFragment,
    val type: Int
) : () -> Any {

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val controller = HomeController("ChannelRecommend", ServiceLocator.getLanguageTag())
                controller.setOnEpoxyItemClickedListener(EpoxyItemClickHandler(fragment, 9))
                // Each callback must pass the argument types that its ChannelTrackAction type
                // casts to, or the cast throws.
                controller.setOnBookItemVisibleChangeListener(ChannelTrackAction(fragment, 0))
                controller.setOnBookItemFullVisibleChangeListener(ChannelTrackAction(fragment, 1))
                controller.setOnBannerVisibleChangeListener(ReaderActionDispatcher(fragment, 3))
                return controller
            }

            1 -> {
                // This needs the view to exist: binding!! throws once the view is gone. A 6-span
                // grid is used when no layout manager is set yet.
                val layoutManager = fragment.binding!!.recyclerView.layoutManager
                    ?: GridLayoutManager(fragment.requireContext(), 6)
                return FragmentLoadMoreListener(fragment, layoutManager, 6)
            }

            2 -> {
                // The channel id comes from the type 3 branch through channelIdLazy, so the view
                // model's channel is fixed at creation.
                val channelId = fragment.channelIdLazy.value as String
                val viewModelFactory = GenreViewModelFactory(channelId, 1)
                val store = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                // get returns the instance already in the store when there is one. The factory
                // therefore runs only on first creation, and the model outlives view recreation.
                val viewModelProvider = ViewModelProvider(store, viewModelFactory, defaultViewModelCreationExtras)
                return viewModelProvider.get(RecommendViewModel::class.java)
            }

            3 -> {
                val arguments = fragment.arguments
                if (arguments != null) {
                    // getString returns null when the key is missing or holds a non-String value,
                    // which leads to the fallback below.
                    val string = arguments.getString("channel_id")
                    if (string != null) {
                        return string
                    }
                }
                return ""
            }

            else -> {
                val viewModelFactory = ViewModelFactory(25)
                val store = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val viewModelProvider = ViewModelProvider(store, viewModelFactory, defaultViewModelCreationExtras)
                return viewModelProvider.get(ExposureViewModel::class.java)
            }
        }
    }
}
