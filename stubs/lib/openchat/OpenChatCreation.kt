// Stand-in for the LINE SDK's open-chat parameters (no registry serves the LINE SDK): what a new open chat is created with.
package openchat

class OpenChatCreation(
    @JvmField val name: String,
    @JvmField val description: String,
    @JvmField val creatorDisplayName: String,
    @JvmField val category: Category,
    @JvmField val allowSearch: Boolean
) {
    class Category(@JvmField val id: Int)
}
