/*
 * Handles an add-to-library result. True switches the library icon to its in-library image, sets
 * isFirstLoad and shows a success toast. False shows a library-full toast.
 */
package com.fentalix.app.ui.bookdetail

import a3.MessageMapper
import com.fentalix.app.R
import app.binding.BookDetailBinding

internal class LibraryFullCallback(private val f: BookDetailFragment) : (Boolean) -> Unit {
  override fun invoke(p1: Boolean) {
    if (p1) {
      // binding is force-unwrapped, so a null binding at this point throws.
      val b = f.binding!! as BookDetailBinding
      b.libraryIcon.setImageResource(R.drawable.ic_book_detail_in_library)
      f.isFirstLoad = true
      MessageMapper.showToast(f.context, f.getString(R.string.added_to_library))
    } else {
      MessageMapper.showToast(f.requireContext(), f.getString(R.string.library_book_full))
    }
  }
}
