// Stand-in for spongycastle's L-tree address (LTreeAddress, address type 1; package-private in the served spongycastle 1.58):
// L-tree [e], tree height [f], tree index [g].
package org.spongycastle.pqc.crypto.xmss

class XmssLTreeAddress(builder: XmssLTreeAddressBuilder) : XmssAddressBase(builder.c, builder.b, 1, builder.d) {
    @JvmField val e: Int = builder.e
    @JvmField val f: Int = builder.f
    @JvmField val g: Int = builder.g

    override fun words(): IntArray = intArrayOf(e, f, g)
}
