/*
 * Pairs nullable vertical and horizontal image strings; shelf and download entries use it as their
 * optional cover.
 */
package app.book.entity

data class ImageEntity(
    val vert: String?,
    val horz: String?
)
