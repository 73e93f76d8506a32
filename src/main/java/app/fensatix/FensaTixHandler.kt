package app.fensatix

import com.facebook.i0_2
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap
import app.EventBus
import app.BaseAdView2

object FensaTixHandler {

    @JvmField
    var enabled = false

    /**
     * Weakly keyed set, so recorded objects can still be garbage collected; the set itself is not
     * synchronized.
     */
    @JvmField
    val crashedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun recordCrash(o: Any, e: Throwable?) {
        // While disabled nothing is recorded, so isCrashed stays false.
        if (!enabled) return
        crashedObjects.add(o)
        if (i0_2.c()) {
            EventBus.send(e)
            BaseAdView2.report(e, InstrumentData.Type.FensaTix).b()
        }
    }

    @JvmStatic
    fun isCrashed(o: Any): Boolean {
        return crashedObjects.contains(o)
    }
}
