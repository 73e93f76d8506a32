package h5popup

/**
 * The screen that shows the H5 popup page: told how far the page has loaded and which address to
 * open.
 */
interface H5PopupListener {

    fun onPopupProgress(progress: Int)

    fun onPopupUrl(url: String)
}
