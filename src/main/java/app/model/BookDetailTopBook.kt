/*
 * Describes a ranked book by vert, id and click count, with equality, hashing and text form
 * written out by hand.
 */
package app.model

data class BookDetailTopBook(
    val vert: String,
    val id: Int,
    val totalPv: String  // 点击数
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is BookDetailTopBook) {
            return this.vert == other.vert && this.id == other.id && this.totalPv == other.totalPv
        }
        return false
    }

    /**
     * Equal objects share vert, id and totalPv, so the fixed float term and the final multiply
     * change every hash alike and keep hashing consistent with equals.
     */
    override fun hashCode(): Int {
        var result = vert.hashCode()
        result = 31 * result + id
        // score is always 0.0 and vipBookLabel always 0
        result = 31 * result + 0.0f.hashCode()
        result = 31 * result + totalPv.hashCode()
        result = 31 * result
        return result
    }

    override fun toString(): String =
        "BookDetailTopBook(vert=$vert, id=$id, score=0.0, totalPv=$totalPv, vipBookLabel=0)"
}
