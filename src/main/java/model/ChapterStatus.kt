package model

/** A chapter of the reader's catalog and its lock state (0 free or bought, 1 locked). */
data class ChapterStatus(val id: Int, val status: Int)
