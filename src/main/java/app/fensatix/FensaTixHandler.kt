/*
 * Keeps a process-wide set of objects that have crashed. When it is enabled and app event
 * auto-logging is on, it also passes the throwable to the SDK's exception analyzer and saves it as
 * CrashShield instrument data.
 */
package app.fensatix

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap
import com.facebook.internal.instrument.ExceptionAnalyzer

object FensaTixHandler {

    @JvmField
    var enabled = false

    /**
     * The set is backed by a WeakHashMap, so an entry disappears once its object is garbage
     * collected, and lookups use equals and hashCode.
     */
    @JvmField
    val crashedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun recordCrash(o: Any, e: Throwable?) {
        // While disabled, nothing is recorded, so isCrashed keeps returning false.
        if (!enabled) return
        crashedObjects.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun isCrashed(o: Any): Boolean {
        return crashedObjects.contains(o)
    }
}
