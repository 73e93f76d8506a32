/*
 * Handles a click on the book detail screen by either requesting the book's detail again with the
 * loading state shown, or finishing the host activity through its exit transition.
 */
package com.fentalix.app.ui.bookdetail

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// kind 0 reloads the book detail, any other kind closes the screen
class BookDetailClickHandler(
    val owner: BookDetailFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            owner.viewModel.loadBookDetail(owner.bookId)
            owner.mStateHelper.showLoading()
        } else {
            ActivityCompat.finishAfterTransition(owner.requireActivity())
        }
        // Tracking runs after either branch, so every click is reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
