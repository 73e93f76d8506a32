/*
 * Wraps an upstream flow and, when collected, passes the collector through one of two adapters
 * chosen by the constructor that was used. The datastore constructor routes values through
 * SessionDataCollector with that datastore, and the lambda constructor routes them through
 * TransformingCollector.
 */
package com.google.firebase.sessions

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.TransformingCollector

internal class FirebaseSessionDataFlow : Flow<Any?> {

    private val upstream: Flow<Any?>
    private val transform: Any
    /**
     * Set to 0 by the datastore constructor and 1 by the lambda one; collect casts transform back
     * according to this value, so the two must stay in step.
     */
    private val mode: Int

    constructor(upstream: Flow<Any?>, transform: SessionDatastoreImpl) {
        this.upstream = upstream
        this.transform = transform
        mode = 0
    }

    constructor(upstream: Flow<Any?>, transform: (Any?, Continuation<Any?>?) -> Any?) {
        this.upstream = upstream
        this.transform = transform
        mode = 1
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                upstream.collect(SessionDataCollector(collector, transform as SessionDatastoreImpl))
            }
            else -> {
                upstream.collect(TransformingCollector(collector, transform as ((Any?, Continuation<Any?>?) -> Any?)))
            }
        }
    }
}
