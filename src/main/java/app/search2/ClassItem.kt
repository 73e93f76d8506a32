/*
 * Immutable value holding an integer classId and its className string.
 */
package app.search2

data class ClassItem(
    val classId: Int,
    val className: String
)
