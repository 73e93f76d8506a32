/*
 * Shows the outcome of a comment report as a toast: the result's message on success, a formatted
 * error on failure, and nothing for any other status.
 */
package com.fentalix.app.ui.bookdetail

import a3.MessageMapper
import resource.Resource
import resource.ResourceStatus
import app.model.ReportResult

internal class ReportCommentResultCallback(private val f: BookDetailFragment) :
  (Resource<ReportResult>) -> Unit {

  override fun invoke(p1: Resource<ReportResult>) {
    when (val status = p1.status) {
      is ResourceStatus.Success -> MessageMapper.showToast(f.requireContext(), p1.data?.message)
      is ResourceStatus.Error -> MessageMapper.showToast(
        f.context,
        MessageMapper.formatError(f.requireContext(), status.message, status.code)
      )
      else -> {}
    }
  }
}
