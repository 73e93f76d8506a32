package state

/**
 * One chapter load the reader started: the chapter, the progress to open it at (-1: the saved
 * one), the direction (0 the current chapter, -1 the previous, 1 the next), whether it reloads,
 * and its links.
 */
data class ChapterLoadState(
    val chapterId: Int,
    val progress: Int,
    val direction: Int,
    val forceUpdate: Boolean,
    val link: ChapterLink
)
