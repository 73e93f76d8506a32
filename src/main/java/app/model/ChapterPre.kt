/*
 * Groups exactly four ChapterPreItem values as fixed named fields rather than a list.
 */
package app.model

data class ChapterPre(
    val chapter1 : ChapterPreItem,
    val chapter2 : ChapterPreItem,
    val chapter3 : ChapterPreItem,
    val chapter4 : ChapterPreItem,
)
