package lifecycleowner

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows an owner's lifecycle (SwitchProvider's last branch adds it with kind 0). When the owner
 * stops, the input events still queued for its window are dropped; an owner that is no activity
 * has no window, so nothing is dropped.
 */
class StateObserver(private val owner: LifecycleOwner, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            (owner as? Activity)?.window?.peekDecorView()?.cancelPendingInputEvents()
        }
    }
}
