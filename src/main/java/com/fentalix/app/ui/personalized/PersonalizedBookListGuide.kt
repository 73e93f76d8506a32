/*
 * Shows the personalized-list guide overlay once and then hands over to the home guide. If the
 * overlay was already dismissed, only the home guide step runs, and only while its own flag is
 * still unset.
 */
package com.fentalix.app.ui.personalized

import android.graphics.Color
import group.deny.highlight.HighlightLayer
import kotlinx.coroutines.delay

suspend fun PersonalizedFragment.showPersonalizedGuideAfterDelay() {
    delay(100)
    if (!mainViewModel.repository.localSource.preferences.getBoolean("show_personalized_guide", false)) {
        // When the fragment is hidden or detached, nothing is shown and the flag stays unset, so a
        // later call can try again.
        if (isVisible && !isDetached) {
            HighlightLayer(this).run {
                // Areas can only be added while the layer is not yet showing.
                if (!isShowing) {
                    parameters.add(listOf(personalizedGuideParameter()))
                }
                maskContainer.setBackgroundColor(Color.parseColor("#B3000000"))
                dismissCallback = {
                    mainViewModel.repository.localSource.preferences.putBoolean("show_personalized_guide", true)
                    showHomeGuide()
                }
                show()
            }
        }
    } else if (!mainViewModel.repository.localSource.preferences.getBoolean("show_home_personalized_gird_guide", false)) {
        showHomeGuide()
    }
}
