/*
 * Holds one H5 page entry's link, display counts, time limits, percentages and rules.
 */
package app.ads

data class H5PageConfig(
    val id: Int,
    val link: String,
    val showNum: Int,
    val displayNum: Int,
    val showTime: Int,
    val showTimeMax: Int,
    val clickPro: Int,
    val resumePro: Int,
    val rules: List<String>,
)
