package handlers

import androidx.fragment.app.Fragment
import links.TermsLinkListener

/** A tapped link of a screen's rich text; the kind picks what it does (27: the privacy dialog's links open in the app's web screen). */
class LinkClickHandler(private val target: Any, private val kind: Int) : TermsLinkListener {
    override fun openTermsOfService(url: String) {
        when (kind) {
            27 -> android.support.v4.media.session.AppHelpers.openWebPage((target as Fragment).requireContext(), url)
        }
    }
}
