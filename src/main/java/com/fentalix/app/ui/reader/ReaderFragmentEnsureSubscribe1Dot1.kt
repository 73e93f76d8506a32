/*
 * Reacts to VIP info updates by tracking the ad-free flag and showing the ad container only when
 * needed.
 */
package com.fentalix.app.ui.reader

import androidx.core.view.isVisible
import app.model.VipInfo

internal class ReaderFragmentEnsureSubscribe1Dot1(private val fragment: ReaderFragment) : (VipInfo) -> Unit {

    override fun invoke(value: VipInfo) {
        // Only a change in the flag updates the view, so repeated identical emissions cost
        // nothing.
        if (value.adFree != fragment.isAdFree) {
            fragment.isAdFree = value.adFree
            // The ad container needs both a bottom ad config and a non-ad-free user.
            fragment.mBinding.adContainerParent.isVisible =
                fragment.bottomAdConfig != null && fragment.isAdFree.not()
        }
    }
}
