/*
 * Handles long presses on library rows. For the shelf list (libraryType 0) and an open folder (1),
 * it gives feedback through LongPressHelper and opens the book info dialog, with a flag telling
 * whether the row is in a folder. Nothing happens while selectGroup is visible. Any other
 * libraryType expects a HistoryFragment and does only the selection check.
 */
package com.fentalix.app.ui.library

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ui.history.HistoryFragment
import app.model.ExtendBookShelf
import common.LongPressHelper

/**
 * bindingFragment is cast by libraryType: a LibraryFragment for 0 and 1, a HistoryFragment
 * otherwise. A fragment of the wrong class throws ClassCastException.
 */
class LibraryItemLongClickListener(
    private val bindingFragment:BaseBindingFragment<*>,
    private val libraryType:Int
) : OnItemLongClickListener() {
    /** The form the library fragment builds: the shelf list's listener, or the open folder's with isFolder. */
    constructor(libraryFragment: LibraryFragment, isFolder: Boolean = false) : this(libraryFragment, if (isFolder) 1 else 0)

    override fun onSimpleItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

        when(libraryType){
            0-> {
                val libraryFragment=( bindingFragment as LibraryFragment)
                // No options appear in selection mode or for recommended books (bookId -1). This
                // reads selectAdapter.data[position] before the size check below.
                if (libraryFragment.mBinding.selectGroup.visibility == View.VISIBLE || libraryFragment.selectAdapter.data[position]
                        .bookShelf.bookId == -1
                ) {
                    return
                }
                // A position beyond the adapter's data is ignored.
                if (position < adapter.data.size) {
                    val item = adapter.data[position] as ExtendBookShelf
                    // The library keeps no fixed folders, so every shelf book gets its options.
                    run {
                        LongPressHelper.onLongPress(libraryFragment.requireContext())
                        libraryFragment.showBookInfoDialog(item, false)
                    }
                }

            }
            1-> {
                val libraryFragment=( bindingFragment as LibraryFragment)
                if (libraryFragment.mBinding.selectGroup.visibility == View.VISIBLE ){
                    return
                }
                if (position < adapter.data.size) {
                    val item = adapter.data[position] as ExtendBookShelf
                    LongPressHelper.onLongPress(libraryFragment.requireContext())
                    // The dialog flag is true here and false for the shelf list.
                    libraryFragment.showBookInfoDialog(item, true)
                }

            }
            else->{
                val historyFragment=( bindingFragment as HistoryFragment)
                if (historyFragment.mBinding.selectGroup.visibility == View.VISIBLE ){
                    return
                }
                adapter.data.size
            }
        }

    }
}
