/*
 * Plain class carrying an expiry time, message, expired flag and finish ids.
 */
package app.model

class FinishNotice(
    val expireTime: Long,
    val message: String,
    val expired: Boolean,
    val finishIds: List<Int>,
)
