/*
 * Handles the loaded report reasons: a non-empty list opens the infringement report dialog, and an
 * error toasts the mapped error text.
 */
package com.fentalix.app.ui.bookdetail

import android.os.Bundle
import a3.MessageMapper
import app.resource.ComponentResource
import resource.ResourceStatus
import mc.ReportInfo

internal class SubscribeReportHandler(
  private val fragment: BookDetailFragment,
) : (ComponentResource<out List<ReportInfo>>) -> Unit {
  override fun invoke(data: ComponentResource<out List<ReportInfo>>) {
    val (r, d) = data

    if (r is ResourceStatus.Success) {
      // On success, a null or empty list opens no dialog.
      if (!d.isNullOrEmpty()) {
        BookInfringementReportDialog().apply {
          arguments = Bundle().apply {
            putBoolean("is_report_chapter", false)
          }
          reports = d
          onReport = ReportDialogCallback(fragment)
          // The close callback receives the dialog itself, so it acts on this same instance.
          onClose = ReportDialogCloseCallback(
              this@apply
          )
        }.show(fragment.childFragmentManager, null)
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
