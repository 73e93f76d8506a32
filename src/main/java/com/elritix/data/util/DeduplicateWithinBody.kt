/*
 * Collects the flow into a ThrottleFlowCollector bound to the given producer scope, key selector
 * and duration.
 */
package com.elritix.data.util

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.ConcurrentHashMap

private suspend fun <T, K> Flow<T>.collectDeduplicatedWithin(
    scope: ProducerScope<T>,
    keySelector: (T) -> K,
    durationMs: Long,
) {
    // A fresh map for each collection, shared with the collector, holding a Long per key.
    val lastSeenMap = ConcurrentHashMap<K, Long>()
    collect(
        ThrottleFlowCollector(
            keySelector = keySelector,
            lastSeenMap = lastSeenMap,
            scope = scope,
            durationMs = durationMs
        )
    )
}
