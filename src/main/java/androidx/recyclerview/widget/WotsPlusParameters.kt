package androidx.recyclerview.widget

/**
 * WOTS+ parameters for a hash of [a] bytes with the Winternitz parameter 16: [c] is the number of hash chains (len), the message
 * chains (2 per byte) plus the checksum chains.
 */
class WotsPlusParameters(@JvmField val a: Int) {
    @JvmField
    val c: Int

    init {
        val len1 = a * 8 / 4
        // The checksum chains hold floor(log2(len1 * 15) / 4) + 1 digits.
        val checksumBits = 32 - Integer.numberOfLeadingZeros(len1 * 15)
        c = len1 + (checksumBits + 3) / 4
    }
}
