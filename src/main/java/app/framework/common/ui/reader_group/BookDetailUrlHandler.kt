package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.InfringementReportDialogFragment
import app.navigation.DeepLinkRouter
import app.provider3.ServiceLocator
import router.LoginRouter

class BookDetailUrlHandler(
    val fragment: InfringementReportDialogFragment,
    val type: Int
) : (Any?) -> Unit {
    /**
     * Types 0 and 1 act the same: logged-in users open the string URL with source "details", and
     * others start login. Other types hand the string to cancelHandler, which is skipped when
     * null.
     */
    override fun invoke(any: Any?) {
        when (type) {
            0 -> {
                val content = any as String
                if (ServiceLocator.isLoggedIn()) {
                    DeepLinkRouter().openUrlFromSource(fragment.requireContext(), content, "details")
                } else {
                    LoginRouter.startLogin(fragment.requireContext())
                }
            }
            1 -> {
                val content = any as String
                if (ServiceLocator.isLoggedIn()) {
                    DeepLinkRouter().openUrlFromSource(fragment.requireContext(), content, "details")
                } else {
                    LoginRouter.startLogin(fragment.requireContext())
                }
            }
            else -> fragment.cancelHandler?.invoke(any as String)
        }
    }
}
