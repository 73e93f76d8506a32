/*
 * Immutable value pairing a tagName string with an integer bookNum.
 */
package app.search2

data class TagItem(
    val tagName: String,
    val bookNum: Int
)
