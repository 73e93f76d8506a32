// Stand-in for spongycastle's hash-tree address builder (HashTreeAddress.Builder; package-private in the served spongycastle
// 1.58): layer [c], tree [b], tree height [e], tree index [f], key-and-mask [d].
package org.spongycastle.pqc.crypto.xmss

class XmssHashTreeAddressBuilder {
    @JvmField var c: Int = 0
    @JvmField var b: Long = 0L
    @JvmField var e: Int = 0
    @JvmField var f: Int = 0
    @JvmField var d: Int = 0
}
