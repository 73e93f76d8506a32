/*
 * Moves every book id in selection to the folder named by the String argument. Kind 0 passes
 * isNewFolder true and any other kind false, and it always returns Unit.
 */
package com.fentalix.app.ui.library


import java.util.LinkedHashSet

class LibraryFolderMoveCallback(val fragment: LibraryFragment, val selection: LinkedHashSet<Int>, val kind: Int) : Function1<Any?, Any?> {


    override fun invoke(o: Any?): Any {
        val name = o as String
        when (kind) {
            0 -> {
                fragment.viewModel().moveBooksToFolder(name, selection, true)
            }
            else -> {
                fragment.viewModel().moveBooksToFolder(name, selection, false)
            }
        }
        return Unit
    }


}
