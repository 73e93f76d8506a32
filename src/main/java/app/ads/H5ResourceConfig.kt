/*
 * Bundles H5PageConfig entries with an md5 string, timing values and an image-blocking flag.
 */
package app.ads

data class H5ResourceConfig(
    val md5: String,
    val intervalTime: Int,
    val cycleTime: Int,
    val blockNetworkImage: Boolean,
    val list: List<H5PageConfig>
)
