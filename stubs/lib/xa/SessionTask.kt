// Stand-in for the transport runtime's forced upload step (internal to the served transport-runtime): the holder of the
// transport context [Holder.a] whose events are uploaded.
package xa

class SessionTask(@JvmField val contextHolder: Holder) {
    class Holder(@JvmField val a: Any?)
}
