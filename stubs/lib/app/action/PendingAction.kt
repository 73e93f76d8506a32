// Stand-in for a library's posted action (internal to its SDK): one action run later.
package app.action

fun interface PendingAction {
    fun execute()
}
