package app.search2

/**
 * Equality needs id, code and name all to match, so a matching id alone does not make two items
 * equal.
 */
data class SortItem(
    /**
     * 排序 id
     */
    val id: Int,
    /**
     * 排序标识
     */
    val code: String,
    /**
     * 排序方式说明
     */
    val name: String
)
