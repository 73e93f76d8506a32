package app.resource

/**
 * State for a list whose last page has been loaded: nothing more to fetch.
 */
object NoMoreDataResource : ResourceState() {
    @JvmField
    val instance: NoMoreDataResource = this
}
