// Stand-in for spongycastle's XMSS address (XMSSAddress; public in the served spongycastle 1.58, but its constructor, its
// builder's and its byte form are protected): layer [a], tree [b], the type of the address and its key-and-mask word [d];
// a() gives the 32-byte form that is hashed (RFC 8391, 2.5).
package org.spongycastle.pqc.crypto.xmss

abstract class XmssAddressBase(
    @JvmField val a: Int,
    @JvmField val b: Long,
    private val type: Int,
    @JvmField val d: Int,
) {
    /** The three words between the type and the key-and-mask word. */
    protected abstract fun words(): IntArray

    fun a(): ByteArray {
        val out = ByteArray(32)
        XMSSUtil.copyBytesAtOffset(out, XMSSUtil.toBytesBigEndian(a.toLong(), 4), 0)
        XMSSUtil.copyBytesAtOffset(out, XMSSUtil.toBytesBigEndian(b, 8), 4)
        XMSSUtil.copyBytesAtOffset(out, XMSSUtil.toBytesBigEndian(type.toLong(), 4), 12)
        val w = words()
        for (i in 0 until 3) {
            XMSSUtil.copyBytesAtOffset(out, XMSSUtil.toBytesBigEndian(w[i].toLong(), 4), 16 + 4 * i)
        }
        XMSSUtil.copyBytesAtOffset(out, XMSSUtil.toBytesBigEndian(d.toLong(), 4), 28)
        return out
    }

    companion object {
        /** XMSSNode's constructor is open to its own package only. */
        @JvmStatic
        fun node(height: Int, value: ByteArray): XMSSNode = XMSSNode(height, value)
    }
}
