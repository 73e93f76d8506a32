/*
 * Store category with name, string id, cover string and integer type.
 */
package app.model

data class StoreCategory(
    val name: String,
    val id: String,
    val cover: String,
    val type: Int
) {

    override fun toString(): String {
        return "StoreCategory(name=$name, id=$id, cover=$cover, type=$type)"
    }
}
