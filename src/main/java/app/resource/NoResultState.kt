package app.resource

/**
 * State of a search whose first page finds no book: the empty result with its recommendations,
 * whatever the previous keyword listed.
 */
object NoResultState : ResourceState() {
    @JvmField
    val instance: NoResultState = this
}
