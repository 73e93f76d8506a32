/*
 * Throttles a flow per key. Each value's key comes from `keySelector`, and the value is sent to
 * the downstream channel only if no value with that key was sent in the last `windowMillis`. Send
 * times live in `lastEmitTimes`, a map handed in by the caller, so the state outlives this
 * collector and can be shared. Dropped values return `Unit` at once without suspending.
 */
package com.elritix.data.util;

import function.KeyFunction;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.s_2;
import kotlinx.coroutines.channels.v_2;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrottleFlowCollector implements FlowCollector {
    public final KeyFunction keySelector;
    /**
     * Maps each key to the `System.nanoTime()` reading of its last forwarded value.
     */
    public final ConcurrentHashMap lastEmitTimes;
    public final s_2 downstream;
    public final long windowMillis;

    public ThrottleFlowCollector(KeyFunction keySelector, ConcurrentHashMap lastEmitTimes, s_2 downstream, long windowMillis) {
        this.keySelector = keySelector;
        this.lastEmitTimes = lastEmitTimes;
        this.downstream = downstream;
        this.windowMillis = windowMillis;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object key = this.keySelector.invoke(obj);
        // `nanoTime` is monotonic, so elapsed time is unaffected by changes to the wall clock.
        long now = System.nanoTime();
        ConcurrentHashMap concurrentHashMap = this.lastEmitTimes;
        Long lastTime = (Long) concurrentHashMap.get(key);
        Object result = null;
        // 0 means no value has been emitted for this key yet
        long lastEmit = lastTime != null ? lastTime.longValue() : 0L;
        v_2 channel = this.downstream;
        if (lastEmit == 0) {
            // The time is stored before sending, so the window starts when sending begins, even if
            // the send then suspends.
            concurrentHashMap.put(key, new Long(now));
            result = channel.k(obj, continuation);
            // A send that completes at once returns `Unit`; a suspended one returns the
            // `COROUTINE_SUSPENDED` marker below, so the caller suspends too.
            if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                return Unit.INSTANCE;
            }
        } else if (TimeUnit.NANOSECONDS.toMillis(now - lastEmit) >= this.windowMillis) {
            concurrentHashMap.put(key, new Long(now));
            result = channel.k(obj, continuation);
            if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                return Unit.INSTANCE;
            }
        } else {
            // The dropped value's time is not stored, so the window counts from the last forwarded
            // value, not the last received one.
            return Unit.INSTANCE;
        }
        return result;
    }
}
