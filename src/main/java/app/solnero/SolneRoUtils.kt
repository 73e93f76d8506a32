/*
 * For a view and every descendant, attaches a SolneRoListenerHolder under the solneRoKey tag if
 * none is there. It throws ClassCastException as soon as a view's holder already has listeners.
 */
package app.solnero

import android.view.View
import androidx.core.view.allViews

object SolneRoUtils {
    val solneRoKey = ViewTagKeys.pooling_container_listener_holder_tag

    val isSolneRoKey = ViewTagKeys.is_pooling_container_tag

    fun View.tagPoolingContainers() {
        for (view in allViews) {
            val listenerHolder =
                view.getTag(solneRoKey) as SolneRoListenerHolder?
                    ?: SolneRoListenerHolder().also {
                        view.setTag(solneRoKey, it)
                    }
            val listeners = listenerHolder.listeners
            // lastIndex is -1 for an empty list, so only holders with at least one listener reach
            // the throw.
            val lastIndex = listeners.lastIndex
            // 监听器无法转换，只要存在监听器就抛出 ClassCastException
            if (-1 < lastIndex) {
                listeners[lastIndex]!!.javaClass
                throw ClassCastException()
            }
        }
    }
}
