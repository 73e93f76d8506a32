/*
 * Holds a web link's display configuration for a user: show counts, timing bounds and rules.
 */
package app.ads2

data class H5ConfigEntity(
    val id: Int,
    val userId: Int,
    val link: String,
    val showNum: Int,
    val displayNum: Int,
    val showTime: Int,
    val showTimeMax: Int,
    val clickPro: Int,
    val resumePro: Int,
    val rules: List<Any>,
    val lastShowTime:Long
)
