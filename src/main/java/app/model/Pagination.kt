/*
 * One page of untyped items with a total count; next, allTotal and kolInfo may be null.
 */
package app.model

data class Pagination(
    val data: List<Any>,
    val total: Int,
    val next: Int?,
    val allTotal: Int?,
    val kolInfo: Any?
)
