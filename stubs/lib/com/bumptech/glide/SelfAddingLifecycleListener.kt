// Stand-in for Glide's request-manager lifecycle hook (RequestManager's own step, package-private in the served Glide 4.16): a
// lifecycle listener that adds itself to its lifecycle [c] on the main thread.
package com.bumptech.glide

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener

abstract class SelfAddingLifecycleListener(@JvmField val c: Lifecycle) : LifecycleListener
