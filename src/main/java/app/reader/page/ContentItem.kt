/*
 * Bundles a chapter id, position, direction, auto-flip flag and chapter provider.
 */
package app.reader.page

internal data class ContentItem(
    val chapterId: Int,
    val position: Int,
    val direction: Int,
    val autoFlip: Boolean,
    val chapterProvider: ChapterItem?)
