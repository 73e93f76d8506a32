/*
 * Builds the rewards screen intent from the fragment's context and starts it with the fragment's
 * chapterLauncher rather than startActivity.
 */
package com.fentalix.app.ui.reader

import com.fentalix.app.ui.rewards.RewardsActivity

internal class BackPressedRewards(
    private val fragment: ReaderFragment
) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        val intent2 = RewardsActivity.createIntent(context)
        fragment.chapterLauncher.launch(intent2)
    }
}
