package group.deny.ad.admob

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.ad.manager.AdManager

/**
 * Lazy values of an AdDelegateFragment: kind 0 the factory of its view model, any other kind the
 * ad pages from its arguments.
 */
class AdDelegateInitializer(private val fragment: AdDelegateFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AdPreloadViewModel(invoke(1), AdManager.adsRepository) as T
        }
        else -> fragment.arguments?.getStringArrayList("pages") ?: arrayListOf<String>()
    }

    private fun invoke(kind: Int) = AdDelegateInitializer(fragment, kind).invoke() as List<String>
}
