// Stand-in for spongycastle's hash-tree address (HashTreeAddress, address type 2; package-private in the served spongycastle
// 1.58): a zero padding word, tree height [e], tree index [f].
package org.spongycastle.pqc.crypto.xmss

class XmssHashTreeAddress(builder: XmssHashTreeAddressBuilder) : XmssAddressBase(builder.c, builder.b, 2, builder.d) {
    @JvmField val e: Int = builder.e
    @JvmField val f: Int = builder.f

    override fun words(): IntArray = intArrayOf(0, e, f)
}
