/*
 * Reloads the fragment's message list on swipe-to-refresh and when a launched activity returns a
 * result, ignoring the result's contents; both paths clear the view model's disposables before
 * calling loadMessages(false).
 */
package com.fentalix.app.ui.message

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NotificationRefreshListener(private val fragment: NotificationFragment) : SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {

    override fun onRefresh() {
        fragment.viewModel.let {
            it.disposables.clear()
            it.loadMessages(false)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        fragment.viewModel.let {
            it.disposables.clear()
            it.loadMessages(false)
        }
    }
}
