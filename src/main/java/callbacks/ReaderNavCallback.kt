package callbacks

/**
 * Asked by the reader view to load the chapter before (-1), after (1) or on both sides (0) of the
 * current one.
 */
interface ReaderNavCallback {
    fun navigateChapter(direction: Int)
}
