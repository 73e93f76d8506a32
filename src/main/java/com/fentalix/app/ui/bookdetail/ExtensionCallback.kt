/*
 * Forwards each BookExtension it receives to the fragment's controller through setBookExtension.
 */
package com.fentalix.app.ui.bookdetail

import app.model.BookExtension

internal class ExtensionCallback(private val f: BookDetailFragment) : (BookExtension) -> Unit {

  override fun invoke(p1: BookExtension) = f.controller.setBookExtension(p1)

}
