package useraction

/**
 * A row of user_action_show_time: when the action pop-up with this id last showed, and whether
 * its floating dialog was closed.
 */
data class UserActionShowTimeEntity(
    val id: Int,
    val showTime: Int,
    val floatDialogClose: Boolean = false
)
