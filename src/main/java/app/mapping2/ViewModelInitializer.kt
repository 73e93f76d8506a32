/*
 * Backs the fragment's lazy bookId and viewModel. Building the view model reads bookId, so the id
 * is resolved first.
 */
package app.mapping2

import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import androidx.lifecycle.ViewModelProvider

/** Mode 0 supplies the book id argument, any other mode the view model. */
class ViewModelInitializer(val fragment: SubscribeRecordFragment, val mode: Int) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            // getInt also yields 0 when the key is missing.
            0 -> fragment.arguments?.getInt("book_id") ?: 0
            else -> {
                val factory = BookDetailViewModelFactory(fragment.bookId, 12)
                val provider = ViewModelProvider(fragment.viewModelStore, factory, fragment.defaultViewModelCreationExtras)
                val modelClass = SubscribeRecordViewModel::class
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key has the provider's default form, so repeated calls within one store
                // return the same instance.
                provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java) as SubscribeRecordViewModel
            }
        }
    }
}
