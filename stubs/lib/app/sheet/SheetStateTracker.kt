// Stand-in for Material's bottom-sheet settling tracker (BottomSheetBehavior.StateSettlingTracker, private in the served material
// 1.11): settle posts the settling step once per frame until the sheet's drag helper stops, then the target state is set.
package app.sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateTracker(@JvmField val behavior: BottomSheetBehavior<*>, private val view: View, private val step: Runnable) {
    @JvmField
    var isPosted = false

    @JvmField
    var targetState = 0

    fun settle(state: Int) {
        targetState = state
        if (!isPosted) {
            view.postOnAnimation(step)
            isPosted = true
        }
    }
}
