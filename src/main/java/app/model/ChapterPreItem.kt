/*
 * Pairs an integer chapter id with a non-null chapter title.
 */
package app.model

data class ChapterPreItem(
    val chapterId : Int,
    val chapterTitle:String
)
