package app.support2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.util.Util

/** An image-loading lifecycle that follows an Android [lifecycle]: its listeners hear start, stop and destroy. */
class LifecycleWrapper(private val lifecycle: Lifecycle) : com.bumptech.glide.manager.Lifecycle, DefaultLifecycleObserver {
    private val listeners = HashSet<LifecycleListener>()

    init {
        lifecycle.addObserver(this)
    }

    /** A listener added late hears the current state at once. */
    override fun addListener(listener: LifecycleListener) {
        listeners.add(listener)
        when {
            lifecycle.currentState == Lifecycle.State.DESTROYED -> listener.onDestroy()
            lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> listener.onStart()
            else -> listener.onStop()
        }
    }

    override fun removeListener(listener: LifecycleListener) {
        listeners.remove(listener)
    }

    override fun onStart(owner: LifecycleOwner) {
        for (listener in Util.getSnapshot(listeners)) listener.onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        for (listener in Util.getSnapshot(listeners)) listener.onStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        for (listener in Util.getSnapshot(listeners)) listener.onDestroy()
        lifecycle.removeObserver(this)
    }
}
