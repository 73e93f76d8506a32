/*
 * Serves as a one-argument callback for the infringement report dialog, picking its action by
 * type. Types 0 and 1 read the argument as a URL. If a user is logged in, the URL is opened
 * through DeepLinkRouter with source "details"; otherwise LoginActivity is started. Any other type
 * passes the string to the fragment's cancelHandler, and does nothing when that handler is null.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.InfringementReportDialogFragment
import app.navigation.DeepLinkRouter
import app.provider3.ServiceLocator
import com.fentalix.app.ui.login.LoginActivity

class BookDetailUrlHandler(
    val fragment: InfringementReportDialogFragment,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (type) {
            0 -> {
                // String is non-nullable here, so a null or non-String argument throws
                // ClassCastException.
                val content = any as String
                if (ServiceLocator.isLoggedIn()) {
                    DeepLinkRouter().openUrlFromSource(fragment.requireContext(), content, "details")
                } else {
                    fragment.requireContext().startActivity(android.content.Intent(fragment.requireContext(), LoginActivity::class.java))
                }
            }
            1 -> {
                val content = any as String
                if (ServiceLocator.isLoggedIn()) {
                    DeepLinkRouter().openUrlFromSource(fragment.requireContext(), content, "details")
                } else {
                    fragment.requireContext().startActivity(android.content.Intent(fragment.requireContext(), LoginActivity::class.java))
                }
            }
            else -> fragment.cancelHandler?.invoke(any as String)
        }
    }
}
