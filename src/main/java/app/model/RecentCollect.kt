/*
 * Describes a named, titled collection with an id and an untyped data list.
 */
package app.model

data class RecentCollect(
    val name: String,
    val title: String,
    val data: ArrayList<*>,
    val id : Int
)
