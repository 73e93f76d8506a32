// Stand-in: the Huntmobi web-to-app SDK's conversion event under its shrunk name (the SDK is not served): the order
// id [b], a fresh event id [c], the event name [d], currency [e], value [f], content type [g], content ids [h] and
// the event time in seconds [i].
package androidx.work.impl

import java.util.UUID

class ConversionEvent(
    @JvmField val b: String?,
    @JvmField val d: String?,
    @JvmField val e: String?,
    @JvmField val f: String?,
    @JvmField val g: String?,
    @JvmField val h: List<Any?>,
) {
    @JvmField
    val c: String = UUID.randomUUID().toString()

    @JvmField
    val i: String = (System.currentTimeMillis() / 1000L).toString()
}
