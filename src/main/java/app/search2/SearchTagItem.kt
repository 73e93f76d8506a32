/*
 * Immutable wrapper for a single tagName, so equality compares only that string.
 */
package app.search2

data class SearchTagItem(
    val tagName: String
)
