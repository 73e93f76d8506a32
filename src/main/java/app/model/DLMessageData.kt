package app.model

/**
 * The message centre's page: the message types with their unread counts, and the messages.
 */
data class DLMessageData(
    val types: List<MessageTypeList>,
    val messages: List<DeepLinkMessage>
)
