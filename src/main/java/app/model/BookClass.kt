/*
 * Immutable record of a subclass id, its display name and a boolean status.
 */
package app.model

data class BookClass(
    val subclassId: Int, //子类id
    val className: String,
    val status:Boolean
)
