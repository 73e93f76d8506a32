/*
 * Holds a name, an untyped data list, a type code, a time limit and an id.
 */
package app.model

data class Recommend(
    val name: String,
    val data: ArrayList<*>,
    val type: Int,
    val limitTime : Long,
    val id : Int
)
