/*
 * Lets the fragment's showComments be passed around as a plain function.
 */
package com.fentalix.app.ui.bookdetail

import app.model.Comment
import app.model.Pagination

internal class ShowCommentsFunction(
  receiver: BookDetailFragment,
) : (Pagination<Comment>) -> Unit by receiver::showComments
