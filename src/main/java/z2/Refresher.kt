package z2

/** Reloads a screen's content when the user pulls to refresh. */
interface Refresher {
    fun refresh()
}
