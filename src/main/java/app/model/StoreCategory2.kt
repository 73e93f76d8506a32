/*
 * Holds a store category's group id, name, cover image and app link.
 */
package app.model

data class StoreCategory2(
    val groupId: Int,
    val name: String,
    val cover: String,
    val appLink: String
) {
    override fun toString(): String =
        "StoreCategoryNew(groupId=$groupId, name=$name, cover=$cover, appLink=$appLink)"
}
