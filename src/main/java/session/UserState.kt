package session

/**
 * The signed-in user's state that analytics sends with every event: the app language, the user id
 * (0 or below when signed out) and whether the user is a VIP.
 */
data class UserState(val language: String, val userId: Int, val vip: Boolean)
