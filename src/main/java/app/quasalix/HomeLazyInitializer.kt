/*
 * Supplies the values behind HomeFragment's lazy properties, picked by kind. Kind 0 yields a 1 or
 * 0 flag from a stored time, and kinds 1 to 3 fetch view models through ViewModelProvider with
 * fixed factories. Any other kind returns a new HomeRefreshTask. Kinds 1 and 2 use the fragment's
 * store and kind 3 the activity's. Kind 1 reads fragment.firstLaunchFlag, which runs kind 0 first.
 */
package app.quasalix

import app.dispatch3.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.main.MainViewModel

class HomeLazyInitializer(
    private val fragment: HomeFragment,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val lastTime = com.facebook.appevents.internal.AppGlobalHelpers.firstInstallTime(fragment.requireContext())
            // 1 while the stored time is less than a day old, else 0
            if (System.currentTimeMillis() < 86400000 + lastTime) 1 else 0
        }
        1 -> {
            val factory = BookDetailViewModelFactory((fragment.firstLaunchFlag as Number).toInt(), 9)
            val store = fragment.viewModelStore
            val extras = fragment.defaultViewModelCreationExtras
            val helper = ViewModelProvider(store, factory, extras)
            val kClass = SectionViewModel::class
            // The key is "DefaultKey:" plus the qualified class name, the same key
            // ViewModelProvider.get(Class) builds, so a plain get elsewhere returns this instance.
            // Local and anonymous classes have no qualified name and throw.
            helper.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + (kClass.qualifiedName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")), kClass.java)
        }
        2 -> {
            val factory = ViewModelFactory(25)
            val store = fragment.viewModelStore
            val extras = fragment.defaultViewModelCreationExtras
            val helper = ViewModelProvider(store, factory, extras)
            val kClass = ExposureViewModel::class
            helper.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + (kClass.qualifiedName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")), kClass.java)
        }
        3 -> {
            val activity = fragment.requireActivity()
            val factory = ViewModelFactory(11)
            val store = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val helper = ViewModelProvider(store, factory, extras)
            val kClass = MainViewModel::class
            helper.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + (kClass.qualifiedName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")), kClass.java)
        }
        else -> HomeRefreshTask(fragment)
    }
}
