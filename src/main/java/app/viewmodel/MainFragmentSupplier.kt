/*
 * Returns one of four values for a DiscoverFragment, picked by behavior: the main page title
 * array, Unit after a MessageMapper.open call, a DisposableViewModel tied to the fragment, or a
 * MainViewModel tied to its activity. The fragment must be attached, because requireContext and
 * requireActivity are used.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainViewModel
import a3.MessageMapper
import app.dispatch3.ViewModelFactory

/**
 * Supplies values for [DiscoverFragment], selected by [behavior].
 */
class MainFragmentSupplier(
    private val fragment: DiscoverFragment,
    private val behavior: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (behavior) {
            0 -> fragment.resources
                .getStringArray(R.array.main_page_titles)

            1 -> {
                MessageMapper.open(
                    fragment.requireContext(),
                    2
                )
                Unit
            }

            // The fragment's store holds this ViewModel, so repeated invokes get the same instance
            // while the fragment lives.
            2 -> ViewModelProvider(
                fragment.viewModelStore,
                ViewModelFactory(5),
                fragment.defaultViewModelCreationExtras
            )[DisposableViewModel::class.java]

            else -> {
                // The activity's store lets all fragments of that activity share one
                // MainViewModel.
                val activity = fragment.requireActivity()
                ViewModelProvider(
                    activity.viewModelStore,
                    ViewModelFactory(11),
                    activity.defaultViewModelCreationExtras
                )[MainViewModel::class.java]
            }
        }
    }
}
