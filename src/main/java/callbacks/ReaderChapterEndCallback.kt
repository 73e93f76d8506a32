package callbacks

/**
 * Actions of the chapter-end area of a page.
 */
interface ReaderChapterEndCallback {
    fun showCommentsDialog(chapterId: Int)
}
