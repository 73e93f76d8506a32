/*
 * Supplies the fragment's lazily computed values by kind. Kinds 0 and 1 read the book and batch
 * ids from the arguments, falling back to 0 when arguments are missing; any other kind obtains the
 * BatchSubscribeViewModel.
 */
package app.viewmodel.batch

import app.framework.common.ui.reader_group.ReaderViewModelFactory
import androidx.lifecycle.ViewModelProvider

class LazyArgument(private val owner: SubscribeRecordFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> owner.arguments?.getInt("book_id") ?: 0
            1 -> owner.arguments?.getInt("batch_id") ?: 0
            else -> {
                // Reading bookId and batchId here forces those lazies first.
                val factory = ReaderViewModelFactory(
                    (owner.bookId.value as Number).toInt(),
                    (owner.batchId.value as Number).toInt(),
                    1
                )
                val provider = ViewModelProvider(owner.viewModelStore, factory, owner.defaultViewModelCreationExtras)
                val modelClass = BatchSubscribeViewModel::class
                val className = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // This key matches ViewModelProvider's default key, so repeated calls on the same
                // store return one instance.
                provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass.java) as BatchSubscribeViewModel
            }
        }
    }
}
