package com.fentalix.app.ui.bookdetail

import kc.Comment
import mc.Pagination

/**
 * Each call forwards to showComments on the captured fragment.
 */
internal class ShowCommentsFunction(
  receiver: BookDetailFragment,
) : (Pagination<Comment>) -> Unit by receiver::showComments
