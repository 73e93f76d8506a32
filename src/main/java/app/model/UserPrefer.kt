/*
 * Pairs an integer id with a name string as one preference entry.
 */
package app.model

data class UserPrefer(
    val id : Int,
    val name: String
)
