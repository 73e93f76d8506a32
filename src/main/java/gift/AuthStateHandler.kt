package gift

/** The sign-in type of the gift page's reader: UNKNOWN for a guest who has not signed in. */
object AuthStateHandler {
    const val UNKNOWN = -1
}
