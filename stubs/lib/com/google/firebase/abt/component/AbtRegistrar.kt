// Stand-in for Firebase A/B Testing's component registrar (com.google.firebase.abt.component), which no registry serves:
// the factory step that makes an app's A/B testing component from the app's context; no experiments are fetched.
package com.google.firebase.abt.component

import android.content.Context
import com.google.firebase.components.ComponentContainer

class AbtRegistrar {
    /** The A/B testing component of one app: the application context that its experiments are kept for. */
    class AbtComponent(@JvmField val appContext: Context)

    companion object {
        /** Makes the component from the container's application context. */
        @JvmStatic
        fun a(container: ComponentContainer): AbtComponent = AbtComponent(container.get(Context::class.java))
    }
}
