/*
 * Shows the outcome of a book report as a toast: the ApiError's desc on success, a formatted error
 * on failure, and nothing for any other status.
 */
package com.fentalix.app.ui.bookdetail

import a3.MessageMapper
import resource.Resource
import resource.ResourceStatus
import model.ApiError

internal class ReportResultCallback(private val f: BookDetailFragment) :
    (Resource<ApiError>) -> Unit {

  override fun invoke(p1: Resource<ApiError>) {
    when (val status = p1.status) {
      is ResourceStatus.Success -> MessageMapper.showToast(f.requireContext(), p1.data?.desc)
      is ResourceStatus.Error -> MessageMapper.showToast(
        f.context,
        MessageMapper.formatError(f.requireContext(), status.message, status.code)
      )
      else -> {}
    }
  }
}
