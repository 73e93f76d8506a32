package app.model

/**
 * The coupon event shown with a dedicated book; DataMapper fills (0, 0, 0) when there is none.
 */
data class DedicatedEvent(
    val eventId: Int,
    val type: Int,
    val status: Int,
    val amount: Int = 0
)
