/*
 * Reports the add-to-library outcome with a toast. Only true also shows the cover, while false
 * shows the library-full message.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.R
import a3.toast

internal class LibraryFullObserver(
    private val fragment: WelvaNoFragment
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            fragment.updateCoverVisibility(true)
            toast(fragment.requireContext(), fragment.getString(R.string.added_to_library))
        } else {
            toast(fragment.requireContext(), fragment.getString(R.string.library_book_full))
        }
    }
}
