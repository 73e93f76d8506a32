/*
 * Immutable value pairing a numeric tag id with its name.
 */
package app.model

data class BookAiTag(
    val tagId: Int,
    val tagName: String
)
