/*
 * Maps the page-level load status onto the reader fragment. Loading shows the loading state, and
 * Empty only hides the bottom bar. Errors either open a confirmation dialog or show the error
 * state with a toast. Other statuses do nothing.
 */
package app.framework.common.ui.reader_group

import androidx.appcompat.app.AlertDialog
import com.fentalix.app.R
import com.tapjoy.sdk.R as TapjoyR
import resource.ResourceStatus
import a3.errorMessage
import a3.toast

internal class PageStateObserver(
    private val fragment: WelvaNoFragment
) : (ResourceStatus) -> Unit {

    override fun invoke(status: ResourceStatus) {
        when (status) {
            ResourceStatus.Loading -> fragment.run { mStateHelper.showLoading() }
            ResourceStatus.Empty -> fragment.run ret@{
                setBottomBarVisible(false)
            }
            is ResourceStatus.Error -> fragment.run err@{
                val code = status.a
                val errMsg = status.b
                // Code 6003 opens a dialog with the status message. Confirm shows a default toast
                // and reloads. Cancel or dismissing the dialog finishes the activity.
                if (code == 6003) {
                    AlertDialog.Builder(requireContext())
                        .setMessage(errMsg)
                        .setNegativeButton(getString(TapjoyR.string.cancel)) { _, _ ->
                            requireActivity().finish()
                        }
                        .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                            toast(requireContext(), getString(R.string.reader_edit_book_default_message))
                            reloadPage()
                        }
                        .setOnCancelListener {
                            requireActivity().finish()
                        }
                        .create()
                        .show()
                } else {
                    setBottomBarVisible(false)
                    // The error view is skipped while the guide is enabled, but the toast still
                    // appears.
                    if (!isGuideEnabled()) {
                        mStateHelper.showError()
                    }
                    val msg = errorMessage(requireContext(), errMsg, code)
                    toast(requireContext(), msg)
                }
            }
        }
    }
}
