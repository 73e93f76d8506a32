/*
 * Deep-link message with text, link, image, data type and id, read status, creation and end times,
 * an optional Book and a combined id string; markRead returns a new instance with readStatus set
 * to 1.
 */
package app.model

data class DeepLinkMessage(
    val messageId:Int, //id
    val title:String, //标题
    val content:String, //内容
    val deepLink:String, //deepLink
    val image:String, //图片
    val dataType:Int, //数据类型
    val dataId:Int, //数据id
    val readStatus:Int,//阅读状态
    val createTime:Long,
    val endTime:Long,
    val book: Book?,
    val allMessageId:String
) {
    /**
     * Declared in the body, so equality, hashing and copy ignore it; the new instance built by
     * markRead resets it to true.
     */
    var enabled:Boolean = true

    override fun toString(): String {
        return "DLMessage(id=$messageId, title=$title, content=$content, deepLink=$deepLink, image=$image, dataType=$dataType, dataId=$dataId, readStatus=$readStatus, createTime=$createTime, endTime=$endTime, book=$book, allMessageId=$allMessageId)"
    }

    companion object {
        fun markRead(message: DeepLinkMessage): DeepLinkMessage {
            return DeepLinkMessage(
                message.messageId, message.title, message.content, message.deepLink, message.image, message.dataType, message.dataId,
                1, message.createTime, message.endTime, message.book, message.allMessageId
            )
        }
    }
}
