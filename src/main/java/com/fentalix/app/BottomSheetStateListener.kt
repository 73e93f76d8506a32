package com.fentalix.app

import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Closes the sheet's fragment once the sheet is dragged down: with a peek height of 0, collapsed
 * shows nothing, so collapsed and hidden both dismiss.
 */
class BottomSheetStateListener(
    private val behavior: BottomSheetBehavior<*>,
    private val fragment: DialogFragment,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
