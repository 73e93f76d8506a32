package app.tortevia

/**
 * Told by the gift dialog what happened: a gift went out (with its count) or a page has to open.
 */
interface ChapterListener {
    fun onRewarded(num: Int)

    fun openUrl(url: String)
}
