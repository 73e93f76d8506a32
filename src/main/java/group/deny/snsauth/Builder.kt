/*
 * Holds the fragment manager plus an optional message and title.
 */
package group.deny.snsauth

import androidx.fragment.app.FragmentManager

data class FragmentBuilder(val fragmentManager: FragmentManager) {
    var message: String? = null

    var title: String? = null

}
