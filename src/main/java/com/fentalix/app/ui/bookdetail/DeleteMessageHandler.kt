/*
 * Reacts to a delete result: success removes the controller row at the triple's first value, and
 * failure toasts the mapped error text.
 */
package com.fentalix.app.ui.bookdetail

import a3.MessageMapper
import app.resource.ComponentResource
import resource.ResourceStatus
import model.ApiError

internal class DeleteMessageHandler(
  private val fragment: BookDetailFragment,
) : (ComponentResource<Triple<Int, Int, ApiError>>) -> Unit {
  override fun invoke(data: ComponentResource<Triple<Int, Int, ApiError>>) {
    val (r, d) = data
    if (r is ResourceStatus.Success) {
      // A success with null data removes nothing.
      d?.let {
        fragment.controller.removeCommentAt(it.first)
      }
    } else if (r is ResourceStatus.Error) {
      MessageMapper.showToast(
          fragment.context,
          MessageMapper.errorText(
              fragment.requireContext(), r.message, r.code
          )
      )
    }
  }
}
