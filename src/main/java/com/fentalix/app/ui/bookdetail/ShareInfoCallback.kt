/*
 * Drives the share flow from a Resource of ShareInfo. Loading shows the fragment's loading dialog.
 * Success dismisses that dialog, opens a ShareDialogFragment filled from the data and logs a share
 * event. Error dismisses the dialog and shows a formatted toast, and any other status does
 * nothing.
 */
package com.fentalix.app.ui.bookdetail

import a3.MessageMapper
import androidx.core.os.bundleOf
import com.fentalix.app.ui.share.ShareDialogFragment
import group.deny.app.data.worker.EventLogger
import resource.Resource
import resource.ResourceStatus
import app.model.ShareInfo

internal class ShareInfoCallback(private val f: BookDetailFragment) :
    (Resource<ShareInfo>) -> Unit {

  override fun invoke(p1: Resource<ShareInfo>) {
    val status = p1.status
    // The dialog is read once, so every branch shows or dismisses the same instance.
    val dialog = f.loadingDialog

    when (status) {
      is ResourceStatus.Loading -> dialog.show()
      is ResourceStatus.Success -> {
        dialog.dismiss()
        // A Success with null data only dismisses the loader; no share dialog opens and no share
        // event is logged.
        p1.data?.let {
          val title: String = it.title
          // This local name hides the outer loading dialog, which was already dismissed above.
          val dialog = ShareDialogFragment().apply {
            arguments = bundleOf(
              "title" to title,
              "des" to it.description,
              "img_url" to it.imageUrl,
              "link" to it.link,
            )
          }
          dialog.showDialog(f.childFragmentManager, "ShareDialogFragment")
          EventLogger.logShare()
        }
      }
      is ResourceStatus.Error -> {
        dialog.dismiss()
        MessageMapper.showToast(
          f.context,
          MessageMapper.formatError(f.requireContext(), status.message, status.code)
        )
      }
      else -> {}
    }
  }
}
