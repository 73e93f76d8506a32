/*
 * Lets the fragment's setupBook be passed around as a plain function.
 */
package com.fentalix.app.ui.bookdetail

import app.model.Book

internal class SetupBookFunction(
  receiver: BookDetailFragment,
) : (Book) -> Unit by receiver::setupBook
