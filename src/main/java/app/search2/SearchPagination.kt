/*
 * One page of SearchBook results, where next and allTotal are nullable but total is not.
 */
package app.search2

data class SearchPagination(
    val data: List<SearchBook>,
    val total: Int,
    val next: Int?,
    val allTotal: Int?,
    val tagList: ArrayList<SearchTagItem>,
    val classList: ArrayList<ClassItem>
)
