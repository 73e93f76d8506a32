package app.search2

/**
 * The filters a book list offers: tags, serial states and sort orders, each in the server's order.
 */
data class Response(
    val tags: List<TagItem>,
    val statuses: List<StatusItem>,
    val sorts: List<SortItem>
)
