/*
 * Builds the two lazily read values of EndRateDialog. With id 0 it returns a BookScoreViewModel
 * taken from the dialog's own ViewModelStore through a provider using ViewModelFactory(7). With
 * any other id it returns the Int "book_id" argument, or 0 when the dialog has no arguments.
 */
package app.endrate

import app.dispatch3.ViewModelFactory
import com.fentalix.app.ui.bookdetail.BookScoreViewModel
import androidx.lifecycle.ViewModelProvider

class DetailSupplier(val me: EndRateDialog, val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        return if (id == 0) {
            val factory = ViewModelFactory(7)
            val viewModelStore = me.viewModelStore
            val defaultViewModelCreationExtras = me.defaultViewModelCreationExtras
            val provider = ViewModelProvider(
                viewModelStore,
                factory,
                defaultViewModelCreationExtras
            )
            val modelClass = BookScoreViewModel::class
            val canonicalName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // This key has the same form as the default key, so repeated calls on the same store
            // return one shared instance.
            provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                modelClass.java
            ) as BookScoreViewModel
        } else {
            me.arguments?.getInt("book_id") ?: 0
        }
    }
}
