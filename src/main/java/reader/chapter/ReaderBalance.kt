/*
 * Keeps a mutable snapshot of the reader's wallet and of the current chapter's unlock price,
 * refreshed in place from a Balance and a ChapterUnlockHint. update copies each field that differs
 * and returns true if any changed; false means every field already matched. Equality and hashing
 * cover all six fields.
 */
package reader.chapter

import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterUnlockHint

class ReaderBalance(
    var type: Int,
    var coin: Int,
    var premium: Int,
    var dedicatedPremium: Int,
    var realPrice: Int,
    var originalPrice: Int
) {

    /**
     * Checks every field instead of stopping at the first change, so afterwards all six fields
     * match the inputs whichever ones differed.
     */
    fun update(balance: Balance?, hint: ChapterUnlockHint): Boolean {
        var updated = false
        // type, dedicatedPremium and both prices come from the hint, which is non-null; only the
        // coin and premium amounts depend on balance.
        if (type != hint.type) {
            type = hint.type
            updated = true
        }
        // A null balance counts as zero coins and zero premium. With coin 5 and a null balance,
        // coin becomes 0 and the method returns true.
        if (coin != (balance?.coin ?: 0)) {
            coin = balance?.coin ?: 0
            updated = true
        }
        if (premium != (balance?.premium ?: 0)) {
            premium = balance?.premium ?: 0
            updated = true
        }
        if (dedicatedPremium != hint.dedicatedPremium) {
            dedicatedPremium = hint.dedicatedPremium
            updated = true
        }
        if (realPrice != hint.realPrice) {
            realPrice = hint.realPrice
            updated = true
        }
        if (originalPrice != hint.originalPrice) {
            originalPrice = hint.originalPrice
            updated = true
        }
        return updated
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderBalance) return false
        if (type != other.type) return false
        if (coin != other.coin) return false
        if (premium != other.premium) return false
        if (dedicatedPremium != other.dedicatedPremium) return false
        if (realPrice != other.realPrice) return false
        return originalPrice == other.originalPrice
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Int fields are added directly; this gives the same value as calling hashCode, because an
        // Int hashes to itself.
        result = 31 * result + coin
        result = 31 * result + premium
        result = 31 * result + dedicatedPremium
        result = 31 * result + realPrice
        result = 31 * result + originalPrice.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReaderBalance(type=$type, coin=$coin, premium=$premium, dedicatedPremium=$dedicatedPremium, realPrice=$realPrice, originalPrice=$originalPrice)"
    }
}
