/*
 * Lets the fragment's showBookFav be passed around as a plain function.
 */
package com.fentalix.app.ui.bookdetail

internal class ShowBookFavFunction(
  receiver: BookDetailFragment,
) : (Boolean) -> Unit by receiver::showBookFav
