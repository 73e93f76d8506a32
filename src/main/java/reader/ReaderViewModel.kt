package reader

/**
 * Told by the reader's setting panel when the reader moves the chapter progress bar or sets the
 * auto-reading speed.
 */
interface ReaderViewModel {
    fun onReaderProgressChange(progress: Int, max: Int)

    fun onReaderAutoScrollSpeedChange(speed: Int)
}
