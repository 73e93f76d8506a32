package app.model

@Suppress("RedundantConstructorKeyword")
data class Message constructor(
    val code: Int,
    val desc: String,
    val message: String,
    val rewardValue: Int
) {
    /**
     * The short form always leaves message empty and rewardValue at zero.
     */
    constructor(code: Int, desc: String) : this(
        code = code,
        desc = desc,
        message = "",
        rewardValue = 0
    )
}

/** Callers that name the short form of Message. */
typealias Message2 = Message
