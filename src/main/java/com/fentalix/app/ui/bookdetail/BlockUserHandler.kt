/*
 * Reacts to a block-user result: success reloads the comments and toasts the server's message, and
 * failure toasts the mapped error text.
 */
package com.fentalix.app.ui.bookdetail

import a3.MessageMapper
import app.resource.ComponentResource
import resource.ResourceStatus
import model.ApiError

internal class BlockUserHandler(private val fragment: BookDetailFragment) :
    (ComponentResource<Triple<Int, Int, ApiError>>) -> Unit {
  override fun invoke(data: ComponentResource<Triple<Int, Int, ApiError>>) {
    val (status, d) = data
    if (status is ResourceStatus.Success) {
      // A success with no payload does nothing, and the toast text comes from the ApiError in the
      // triple's third slot.
      d?.let {
        fragment.bookDetailViewModel.refreshComments()
        MessageMapper.showToast(
            fragment.requireContext(),
            it.third.message
        )
      }
    } else if (status is ResourceStatus.Error) {
      MessageMapper.showToast(
          fragment.context,
          MessageMapper.errorText(
              fragment.requireContext(), status.message, status.code
          )
      )
    }
  }
}
