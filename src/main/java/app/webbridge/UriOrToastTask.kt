/*
 * Carries out openUri (action 0) and showMessageToast (any other action) on the main thread, using
 * the host fragment's context.
 */
package app.webbridge

import android.widget.Toast
import app.navigation.DeepLinkRouter
import com.fentalix.app.ui.web.ExternalWebFragment

class UriOrToastTask(
    val bridge: JsBridge,
    val message: String?,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // Host is read again when the task runs; if it was cleared after posting, the !!
                // throws.
                val host = bridge.host!!
                // The message is routed as a URL with h5 as its source.
                DeepLinkRouter().openUrlFromSource((host.target as ExternalWebFragment).requireContext(), message!!, "h5")
            }
            else -> {
                val host = bridge.host!!
                val text = message
                // A null message shows no toast.
                if (text != null) {
                    Toast.makeText((host.target as ExternalWebFragment).requireContext(), text, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
