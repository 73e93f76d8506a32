package entity

/**
 * One keyword of the search history (table `search_keyword_history` of the search database); the
 * table numbers the row.
 */
class SearchHistory {
    var keyword: String = ""
}
