/*
 * Runs one of two actions on a shelf item, chosen by the type fixed at construction. Type 0 binds
 * the item to the fragment's delete dialog and shows it. Any other type shows a toast when
 * migrationFull is set, or otherwise passes PairArgAction(8, item, fragment) to
 * requireLoginFromSource.
 */
package com.fentalix.app.ui.library

import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import app.model.ExtendBookShelf

/**
 * 书籍条目的删除与迁移操作。
 */
class BookItemActionHandler(
    private val libraryFragment: LibraryFragment,
    private val hostFragment: BookInfoDialogFragment,
    private val type: Int,
) : (ExtendBookShelf) -> Unit {

    override fun invoke(item: ExtendBookShelf) {
        when (type) {
            0 -> {
                libraryFragment.deleteDialog.run {
                    // deleteDialog belongs to the fragment and is reused, so onConfirm is replaced
                    // on every show to bind this item with callback code 2.
                    onConfirm = LibraryActionCallback(libraryFragment, item, 2)
                    show(libraryFragment.childFragmentManager, hostFragment.getString(R.string.dialog_book_info_delete_dialog_hint))
                }
            }
            else -> {
                // While migrationFull is true, only the toast appears and neither the login
                // request nor the action runs.
                if (libraryFragment.migrationFull) {
                    hostFragment.run { UiHelpers.showShortToast(requireContext(), getString(R.string.library_book_migration_full)) }
                } else {
                    libraryFragment.requireLoginFromSource(
                        from = "library",
                        action = androidx.work.impl.utils.PairArgAction(8, item, libraryFragment)
                    )
                }
            }
        }
    }
}
