package model

import app.model.Book

/**
 * One recommendation list of the store (a section's "more" page, a discount list, new books): its
 * heading, its books and the id of the next page.
 */
data class Recommend3(
    val name: String,
    val title: String,
    val books: List<Book>,
    val type: Int,
    val posId: Int,
    val actionName: String,
    val action: String,
    val limitTime: Long,
    val discountTime: Long,
    val nextPage: Int
)
