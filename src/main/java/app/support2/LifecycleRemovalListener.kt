package app.support2

import androidx.lifecycle.Lifecycle
import com.bumptech.glide.manager.LifecycleListener

/** Drops the request manager that [holder] keeps for [lifecycle] once that lifecycle is destroyed. */
class LifecycleRemovalListener(private val holder: TaggedHolder, private val lifecycle: Lifecycle) : LifecycleListener {
    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        (holder.first as MutableMap<*, *>).remove(lifecycle)
    }
}
