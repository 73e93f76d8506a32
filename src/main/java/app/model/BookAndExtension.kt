/*
 * Pairs one Book with its BookExtension as a single immutable value.
 */
package app.model

data class BookAndExtension(
    val book: Book,
    val extension: BookExtension,
)
