/*
 * Supplies the values behind LanguageSelectDialog's three lazy properties, choosing by kind. Kinds
 * 0 and 1 fetch a DisposableViewModel and a MainViewModel from the host activity's ViewModelStore,
 * each built by a ViewModelFactory with its own numeric argument. Any other kind returns the
 * dialog's "tab" argument. Because the activity owns the store, the dialog shares these view
 * models with the activity instead of creating its own.
 */
package app.language

import app.dispatch3.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.DisposableViewModel as ActivityViewModel
import com.fentalix.app.ui.main.MainViewModel

internal class DialogLazyProvider(private val owner: LanguageSelectDialog, private val kind: Int) : () -> Any {
  override operator fun invoke(): Any {
    return when (kind) {
      0 -> {
        val activity = owner.requireActivity()
        val factory = ViewModelFactory(28)
        val provider = ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
        val modelClass = ActivityViewModel::class
        val name = modelClass.qualifiedName
          ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key has the same form ViewModelProvider uses for get(Class), so a lookup by class
        // alone in this store finds the same instance; the factory is used only if none exists
        // yet.
        provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java) as ActivityViewModel
      }

      1 -> {
        val activity = owner.requireActivity()
        val factory = ViewModelFactory(11)
        val provider = ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
        val modelClass = MainViewModel::class
        val name = modelClass.qualifiedName
          ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java) as MainViewModel
      }

      else -> {
        // Falls back to an empty string when there are no arguments or no "tab" entry, so the lazy
        // String is never null.
        owner.arguments?.getString("tab", "") ?: ""
      }
    }
  }
}
