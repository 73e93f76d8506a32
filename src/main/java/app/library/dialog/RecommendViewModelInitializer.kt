/*
 * Builds the recommend dialog's lazily created collaborators, chosen by type. Type 0 returns the
 * RecommendViewModel from a factory seeded with the recommendation's data. Type 1 returns the
 * ExposureViewModel. Any other type returns a new RecommendDialogController wired with a click
 * handler and two visibility-tracking callbacks. Both view models are looked up in the fragment's
 * ViewModelStore under the default key format, so repeated calls return the stored instance.
 */
package app.library.dialog

import app.quasalix.ExposureViewModel
import app.dispatch3.ViewModelFactory
import com.fentalix.app.ui.library.LibraryViewModelFactory2
import com.fentalix.app.ui.library.RecommendViewModel
import com.fentalix.app.ui.library.dialog.RecommendDialogController
import androidx.lifecycle.ViewModelProvider

internal class RecommendViewModelInitializer(
	private val fragment: RecommendDialogFragment,
	private val type: Int
) : () -> Any {

	override fun invoke(): Any {
		return when (type) {
			0 -> {
				val provider = ViewModelProvider(
					fragment.viewModelStore,
					LibraryViewModelFactory2(
						fragment.recommend.data, 0
					),
					fragment.defaultViewModelCreationExtras
				)
				val modelClass = RecommendViewModel::class
				// qualifiedName is null for local and anonymous classes, so no store key could be
				// formed.
				val name = modelClass.qualifiedName
					?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
				provider.get(
					"androidx.lifecycle.ViewModelProvider.DefaultKey:$name",
					modelClass.java
				) as RecommendViewModel
			}

			1 -> {
				val provider = ViewModelProvider(
					fragment.viewModelStore,
					ViewModelFactory(25),
					fragment.defaultViewModelCreationExtras
				)
				val modelClass = ExposureViewModel::class
				val name = modelClass.qualifiedName
					?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
				provider.get(
					"androidx.lifecycle.ViewModelProvider.DefaultKey:$name",
					modelClass.java
				) as ExposureViewModel
			}

			else -> RecommendDialogController().also {
				it.setOnEpoxyItemClickedListener(
					com.google.android.gms.ads.internal.overlay.EpoxyItemClickHandler(
						fragment, 11
					)
				)
				it.setOnBookItemVisibleChangeListener(DialogSixItemTrackingCallback(fragment, 1))
				it.setOnBookItemFullVisibleChangeListener(
					DialogSixItemTrackingCallback(
						fragment, 0
					)
				)
			}
		}
	}
}
