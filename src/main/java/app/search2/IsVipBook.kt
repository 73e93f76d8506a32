/*
 * Immutable value pairing an integer vipBook with a valueName string.
 */
package app.search2

data class IsVipBook(
    val vipBook: Int,
    /**
     * 值名称
     */
    val valueName: String
)
