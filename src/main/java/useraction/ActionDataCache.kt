package useraction

/**
 * The action pop-ups the server set for one user, keyed by the page that shows them.
 */
data class ActionDataCache(
    var userId: Int,
    val actions: MutableMap<String, UserActionPop>
) {
    /** Seconds until which the cache is fresh; ActionDialogDelegateFragment reloads once it has passed. */
    var startTime: Long = 0
}
