package support

import android.view.View
import app.navigation.DeepLinkRouter
import links.TermsLinkListener

/**
 * Opens a link tapped in the recharge page's help text through the app's router.
 */
class HelpLinkClickListener(private val view: View) : TermsLinkListener {
    override fun openTermsOfService(url: String) {
        DeepLinkRouter().openUrlFromSource(view.context, url, "pay")
    }
}
