package useraction.local

/** A stored count of an action pop-up: its id, how often it showed and whether it may still show. */
data class ActionCountEntity(
    val id: Int,
    val count: Int,
    val enabled: Boolean
)
