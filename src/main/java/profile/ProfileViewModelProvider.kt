/*
 * Supplies ProfileFragment's lazy properties. Action 0 creates a LoadingDialog on the fragment's
 * context, and any other value fetches NickNameViewModel from the fragment's ViewModelStore
 * through ViewModelFactory(17).
 */
package profile

import com.fentalix.app.ui.profile.nickname.NickNameViewModel
import app.dialog2.LoadingDialog
import androidx.lifecycle.ViewModelProvider
import app.dispatch3.ViewModelFactory

class ProfileViewModelProvider(private val fragment: ProfileFragment, private val action: Int) :
    () -> Any
{

    override fun invoke(): Any {
        return when (action) {
            0 -> LoadingDialog(fragment.requireContext())
            else -> {
                val factory = ViewModelFactory(17)
                val provider = ViewModelProvider(
                    fragment.viewModelStore,
                    factory,
                    fragment.defaultViewModelCreationExtras
                )
                val modelClass = NickNameViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // This key matches the one ViewModelProvider.get(Class) builds, so other lookups
                // of NickNameViewModel by class in this store get the same instance.
                provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                ) as NickNameViewModel
            }
        }
    }
}
