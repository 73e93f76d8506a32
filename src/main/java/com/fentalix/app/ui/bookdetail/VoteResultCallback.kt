/*
 * Applies a comment vote result. On success it replaces the comment at the returned position in
 * totalComments with a copy and sends the whole list and its size to the controller. On error it
 * shows a formatted toast.
 */
package com.fentalix.app.ui.bookdetail

import a3.MessageMapper
import resource.Resource
import resource.ResourceStatus
import app.model.Comment

internal class VoteResultCallback(private val f: BookDetailFragment) :
    (Resource<Pair<Int, Comment>>) -> Unit {

  override fun invoke(p1: Resource<Pair<Int, Comment>>) {
    val data = p1.data
    val status = p1.status
    when {
      status is ResourceStatus.Success -> {
        data?.let { (pos, comment) ->
          f.totalComments[pos] = Comment.copyOf(comment)
          f.controller.setComments(
              f.totalComments,
              f.totalComments.size
            )
        }
      }
      // Any status other than Success or Error, such as loading, falls through and does nothing.
      status is ResourceStatus.Error -> {
        MessageMapper.showToast(
          f.context,
          MessageMapper.formatError(f.requireContext(), status.message, status.code)
        )
      }
    }
  }
}
