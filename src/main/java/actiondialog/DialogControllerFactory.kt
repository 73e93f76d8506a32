/*
 * When invoked, supplies either a controller or a view model for UserActionDialogFragment, chosen
 * by type.
 */
package actiondialog

import com.fentalix.app.ui.library.LibraryViewModelFactory2
import com.fentalix.app.view.actiondialog.DialogSixController
import com.fentalix.app.view.actiondialog.viewmodel.ActionTypeSixViewModel
import androidx.lifecycle.ViewModelProvider

class DialogControllerFactory(val fragment:UserActionDialogFragment, val type:Int):Function0<Any?>{
    override fun invoke(): Any {
        when(type){
            0->{
                // Type 0 builds a new DialogSixController on each call and registers a click
                // handler bound to the fragment.
                return DialogSixController().apply {
                    setOnEpoxyItemClickedListener(com.google.android.gms.ads.internal.overlay.EpoxyItemClickHandler(fragment, 13))
                }
            }

            else->{
                val factory = LibraryViewModelFactory2(fragment.mActionDetail)
                // The provider is built on the fragment's own ViewModelStore, and its factory
                // receives the fragment's mActionDetail.
                val provider = ViewModelProvider(
                    fragment.viewModelStore,
                    factory,
                    fragment.defaultViewModelCreationExtras
                )
                val modelClass = ActionTypeSixViewModel::class
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // This key matches the one ViewModelProvider.get(Class) builds by default, so the
                // call returns the same instance as a plain get for this class on that store.
                return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java)
            }
        }

    }
}
