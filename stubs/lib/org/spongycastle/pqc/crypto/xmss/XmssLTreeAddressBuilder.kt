// Stand-in for spongycastle's L-tree address builder (LTreeAddress.Builder; package-private in the served spongycastle 1.58):
// layer [c], tree [b], L-tree [e], tree height [f], tree index [g], key-and-mask [d]. The constructor's int is not read.
package org.spongycastle.pqc.crypto.xmss

class XmssLTreeAddressBuilder(@Suppress("UNUSED_PARAMETER") unused: Int) {
    @JvmField var c: Int = 0
    @JvmField var b: Long = 0L
    @JvmField var e: Int = 0
    @JvmField var f: Int = 0
    @JvmField var g: Int = 0
    @JvmField var d: Int = 0
}
