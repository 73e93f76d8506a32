/*
 * Runs one of four UI actions on the main thread, chosen by the action code JsBridge passes when
 * it posts the task: 0 from login, 1 from openAppMarket, 2 from showContextMenu and 3 from close.
 * Each branch reads bridge.host when it runs, not when it was posted, and casts the host's target
 * to ExternalWebFragment.
 */
package app.webbridge

import android.content.Intent
import app.dispatch3.ActionDispatcher
import app.dispatch3.SwitchedFunction
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.web.ExternalWebFragment
import com.fentalix.app.ui.web.MenuDialog

class BridgeActionTask(
    val bridge: JsBridge,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            // Starts LoginActivity for a result with request code 100 and source_page set to h5;
            // if host was cleared after posting, nothing happens.
            0 -> {
                bridge.host?.let {
                    val fragment = it.target as ExternalWebFragment
                    val context = fragment.requireContext()
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.putExtra("source_page", "h5")
                    fragment.startActivityForResult(intent, 100)
                }
            }
            1 -> {
                bridge.host!!
            }
            2 -> {
                val fragment = bridge.host!!.target as ExternalWebFragment
                val dialog = MenuDialog()
                // The dialog's result and its dismissal are both routed back to the fragment, and
                // showing it through the child fragment manager ties it to that fragment.
                dialog.resultCallback = { bundle -> fragment.handleMenuAction(bundle, dialog) }
                dialog.dismissCallback = { fragment.onMenuDismiss() }
                val childFragmentManager = fragment.childFragmentManager
                dialog.show(childFragmentManager, null)
            }
            else -> (bridge.host!!.target as ExternalWebFragment).requireActivity().finish()
        }
    }
}
