package com.fentalix.app.ui.ranking

import com.fentalix.app.ui.main.MainViewModel
import app.quasalix.ExposureViewModel
import androidx.lifecycle.ViewModelProvider
import app.dispatch3.ViewModelFactory

/**
 * Type selects what is produced. 0 is the rank group id argument and 1 a RankingViewModel of that
 * group scoped to this fragment. 2 is a MainViewModel scoped to the activity, and so shared with its other
 * fragments. 3 is an ExposureViewModel, and any other type a RankingModelRefresher.
 */
class RankingFragmentLazyValues(
    val fragment: RankingFragment2,
    val type: Int
) : () -> Any? {

    override fun invoke(): Any? =
        when (type) {
            // This yields null when the fragment has no arguments, and 0 when the key is absent.
            0 -> fragment.run { arguments?.getInt("rank_group_id", 0) }
            1 -> fragment.run {
                val factory = RankingViewModel.ViewModelFactory(pageLazy.value as Int)
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = RankingViewModel::class
                // qualifiedName is null for local and anonymous classes, which have no stable key.
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key follows the default ViewModelProvider key format, so a plain get(class)
                // on the same store returns this same instance.
                provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java)
            }

            2 -> fragment.run {
                // requireActivity throws if the fragment is not attached.
                val activity = requireActivity()
                val factory = ViewModelFactory(11)
                val provider = ViewModelProvider(
                    activity.viewModelStore,
                    factory,
                    activity.defaultViewModelCreationExtras
                )
                val modelClass = MainViewModel::class
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java)
            }

            3 -> fragment.run {
                val factory = ViewModelFactory(25)
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = ExposureViewModel::class
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java)
            }

            else -> RankingModelRefresher(fragment)
        }
}
