/*
 * Supplies HomeFragment's lazily created values, selected by kind: the channel id argument, a
 * tracking name, three view models and a ControllerDetachRunnable. Each call builds a fresh
 * ViewModelProvider, but the view model comes from the store, so repeated calls return the same
 * object while that store lives.
 */
package app.channel

import app.dispatch3.ViewModelFactory
import app.genre.controller.GenreViewModelFactory
import com.fentalix.app.ui.main.MainViewModel
import app.quasalix.ExposureViewModel
import androidx.lifecycle.ViewModelProvider

class FragmentProvider(
    private val fragment: HomeFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val arguments = fragment.arguments
                if (arguments != null) {
                    val string = arguments.getString("channel_id")
                    if (string != null) {
                        return string
                    }
                }
                // A missing bundle or a missing key both give an empty string, never null.
                return ""
            }
            1 -> {
                // A name of "news" gives "channel_news"; a missing name gives just "channel_".
                val s: String = "channel_" + (fragment.arguments?.getString("channel_name") ?: "")
                return s
            }
            2 -> {
                val fragment = fragment
                // Reading channelIdArg runs kind 0 through the fragment's lazy, so the fragment's
                // arguments must be set before this view model is first requested.
                val factory = GenreViewModelFactory(fragment.channelIdArg, 3)
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = ChannelViewModel::class
                // qualifiedName is null only for local and anonymous classes, which have no name
                // to build a key from.
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // This is the same key format ViewModelProvider builds for get(Class), so this
                // instance matches a lookup by class on the same store.
                return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass.java) as ChannelViewModel
            }
            3 -> {
                // Scoped to the activity's store, so fragments of that activity asking with this
                // key share one MainViewModel; requireActivity throws if the fragment has no
                // activity.
                val activity = fragment.requireActivity()
                val factory = ViewModelFactory(11)
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = MainViewModel::class
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass.java) as MainViewModel
            }
            4 -> {
                val factory = ViewModelFactory(25)
                val fragment = fragment
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = ExposureViewModel::class
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass.java) as ExposureViewModel
            }
            else -> return ControllerDetachRunnable(fragment)
        }
    }
}
