package delegate

import android.os.Bundle
import group.deny.ad.admob.AdDelegateFragment

/**
 * Builds the ad delegate of a screen; the screen's ad pages go into the fragment's arguments.
 */
object AdDelegateFactory {

    @JvmStatic
    fun newInstance(pages: Any?): AdDelegateFragment = AdDelegateFragment().apply {
        arguments = Bundle().apply {
            putStringArrayList("pages", ArrayList((pages as List<*>).map { it.toString() }))
        }
    }
}
