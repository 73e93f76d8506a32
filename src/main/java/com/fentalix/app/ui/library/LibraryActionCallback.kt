/*
 * Turns a result from one shelf item's menu into a view-model call on that single book. Kinds 0
 * and 1 move it to the folder named by the String argument, passing isNewFolder true or false, and
 * any other kind removes it.
 */
package com.fentalix.app.ui.library


import app.model.ExtendBookShelf

class LibraryActionCallback(val fragment: LibraryFragment, val shelfItem: ExtendBookShelf, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(o1: Any?): Any = when (kind) {
        0 -> {
            val folderName = o1 as String
            fragment.viewModel.moveBooksToFolder(folderName, com.bumptech.glide.PriceAndSetHelpers.setOfElements(arrayOf(shelfItem.bookShelf.bookId)), true)
        }

        1 -> {
            val folderName = o1 as String
            fragment.viewModel.moveBooksToFolder(folderName, com.bumptech.glide.PriceAndSetHelpers.setOfElements(arrayOf(shelfItem.bookShelf.bookId)), false)
        }

        else -> {
            // This Boolean becomes the removeHistory flag of removeBooks.
            val booleanValue = o1 as Boolean
            fragment.viewModel.removeBooks(com.bumptech.glide.PriceAndSetHelpers.singletonSet(
                shelfItem.bookShelf.bookId),
                booleanValue)
        }
    }

}
