// Stand-in for spongycastle's WOTS+ instance (WOTSPlus; package-private in the served spongycastle 1.58) as far as tree hashing
// reads it: its parameters [a], its keyed hash functions [b] and its public seed [d].
package org.spongycastle.pqc.crypto.xmss

import androidx.recyclerview.widget.WotsPlusParameters
import org.spongycastle.crypto.Digest

class XmssWotsPlus(
    @JvmField val a: WotsPlusParameters,
    @JvmField val b: XmssHashFunctions,
    @JvmField val d: ByteArray,
)

/**
 * The keyed hash functions of RFC 8391 (2.6) over [digest], whose output is [b] bytes: each one hashes
 * toByte(type, b) || key || input. [e] is PRF (type 3), [i] takes the type (0 F, 1 H, 2 H_msg, 3 PRF).
 */
class XmssHashFunctions(private val digest: Digest, @JvmField val b: Int) {
    fun i(key: ByteArray, type: Int, input: ByteArray): ByteArray {
        val prefix = XMSSUtil.toBytesBigEndian(type.toLong(), b)
        digest.update(prefix, 0, prefix.size)
        digest.update(key, 0, key.size)
        digest.update(input, 0, input.size)
        val out = ByteArray(digest.digestSize)
        digest.doFinal(out, 0)
        return out.copyOf(b)
    }

    fun e(key: ByteArray, address: ByteArray): ByteArray {
        if (key.size != b) {
            throw IllegalArgumentException("wrong key length")
        }
        if (address.size != 32) {
            throw IllegalArgumentException("wrong address length")
        }
        return i(key, 3, address)
    }
}
