package app.search2

/**
 * Equality needs both fields to match, so a matching statusId alone does not make two items equal.
 */
data class StatusItem(
    /**
     * 状态 id
     */
    val statusId: Int,
    /**
     * 状态说明
     */
    val statusName: String
)
