/*
 * Pairs a DedicatedBook with a DedicatedEvent and adds a mutable selection flag.
 */
package app.model

data class DedicatedData(
    val book : DedicatedBook,
    val event : DedicatedEvent
)
{
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var selected: Boolean = false
}
