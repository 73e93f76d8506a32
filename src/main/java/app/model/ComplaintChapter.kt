/*
 * Wraps one ComplaintChapterData payload together with a numeric code and a description.
 */
package app.model

data class ComplaintChapter(
    val code: Int,
    val desc: String,
    val data: ComplaintChapterData
)
