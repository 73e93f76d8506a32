// Stand-in for Firebase Remote Config's component (no registry serves Remote Config): a() is the default remote-config instance;
// its c keeps the rollouts-state subscribers, the cache of the activated configuration, the executor they are told on and the
// reading of a configuration's rollouts state.
package com.google.firebase.remoteconfig

import config.ConfigCache
import config.ConfigContainer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import rollouts.RolloutsState
import rollouts.RolloutsStateSubscriber
import vb.ConfigComponent

class RemoteConfigComponent(private val defaultInstance: Instance) : ConfigComponent {
    fun a(): Instance = defaultInstance

    class Instance(@JvmField val c: Subscriptions)

    class Subscriptions(
        @JvmField val taskSource: ConfigCache,
        @JvmField val executor: Executor,
        @JvmField val rolloutsOf: (ConfigContainer) -> RolloutsState
    ) {
        @JvmField
        val listeners: MutableSet<RolloutsStateSubscriber> = Collections.newSetFromMap(ConcurrentHashMap())
    }
}
