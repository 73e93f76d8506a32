/*
 * Supplies the fragment's two view models, chosen by kind. 0 gives the RecommendMoreViewModel
 * built through GenreViewModelFactory with the fragment's mID; any other value gives the
 * ExposureViewModel from ViewModelFactory(25). Both come from the fragment's own ViewModelStore
 * under ViewModelProvider's default key, so repeated calls return the stored instance rather than
 * a new one.
 */
package app.recommend

import app.quasalix.ExposureViewModel
import app.dispatch3.ViewModelFactory
import app.genre.controller.GenreViewModelFactory
import androidx.lifecycle.ViewModelProvider

class RecommendViewModelFactory(
    val fragment: RecommendMoreFragment,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Reads mID, so onAttach must have set it first or the lateinit access throws.
            val factory = GenreViewModelFactory(fragment.mID, 2)
            val store = fragment.viewModelStore
            val extras = fragment.defaultViewModelCreationExtras
            val provider = ViewModelProvider(store, factory, extras)
            val modelClass = RecommendMoreViewModel::class
            // qualifiedName is null for local and anonymous classes, which cannot form the key.
            val name = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java) as RecommendMoreViewModel
        }

        else -> {
            val factory = ViewModelFactory(25)
            val store = fragment.viewModelStore
            val extras = fragment.defaultViewModelCreationExtras
            val provider = ViewModelProvider(store, factory, extras)
            val modelClass = ExposureViewModel::class
            val name = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java) as ExposureViewModel
        }
    }
}
