package androidx.activity

import androidx.core.os.bundleOf
import app.share.ShareDialogFragment
import app.webbridge.JsBridge
import com.fentalix.app.ui.web.ExternalWebFragment

/**
 * A web page's request run on the main thread. Kind 3 opens the share sheet with the page's
 * title, text, link and image.
 */
class TaskRunnable(
    val bridge: JsBridge,
    val title: String,
    val content: String?,
    val link: String?,
    val image: String?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val fragment = bridge.host!!.target as ExternalWebFragment
                val dialog = ShareDialogFragment()
                dialog.arguments = bundleOf("title" to title, "des" to content, "img_url" to image, "link" to link)
                dialog.show(fragment.childFragmentManager, "ShareDialogFragment")
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
