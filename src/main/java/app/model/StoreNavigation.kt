/*
 * Describes one store navigation entry with title, url, icon, app link and action.
 */
package app.model

data class StoreNavigation(
    val title: String,
    val url: String,
    val icon: String,
    val appLink: String,
    val action: String,
) {
    /**
     * Equality stays generated over the five fields. The constant 1 adds the same amount to every
     * hash, so equal entries still hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + appLink.hashCode()
        // section is always 1
        result = 31 * result + 1
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String =
        "StoreNavigation(title=$title, url=$url, icon=$icon, appLink=$appLink, section=1, action=$action)"
}
