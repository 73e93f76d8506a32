package useraction

/**
 * The action pop-ups the server set for one user, keyed by the page that shows them.
 */
data class ActionDataCache(
    var userId: Int,
    val actions: Map<String, UserActionPop>
)
