/*
 * Message type entry with name, visibility flag, unread count and an integer checked marker.
 */
package app.model

data class MessageTypeList(
    val type:Int,
    val name:String,
    val show:Boolean,
    val unreadNum:Int,
    val checked:Int,
) {
    override fun toString(): String {
        return "MessageTypeList(type=$type, name=$name, show=$show, unreadNum=$unreadNum, checked=$checked)"
    }
}
