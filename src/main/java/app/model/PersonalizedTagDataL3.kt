/*
 * A leaf tag; withStatus returns a changed copy because status is read-only.
 */
package app.model

data class PersonalizedTagDataL3(
    val name: String,
    val status: Int
) {

    /** 返回仅状态不同的副本 */
    fun withStatus(status: Int): PersonalizedTagDataL3 {
        return copy(status = status)
    }
}
