package actiondialog

/**
 * Pages that get an action dialog: a page's simple class name to the event name of its dialog,
 * the page's screen name. A `%s` in the name is filled with the page's getPageName().
 */
object PageAdManager {
    @JvmField
    val actionPages: Map<String, String> = mapOf(
        "LibraryFragment" to "library",
        "DiscoverFragment" to "discover",
        "HomeRankingFragment" to "ranking",
        "MineFragment" to "mine",
        "BookDetailFragment" to "details",
        "ReaderFragment" to "reader",
        "WelvaNoFragment" to "reader",
        "GenreBooksFragment" to "genre_books_%s",
    )
}
