/*
 * Describes an offline package; pendingUpgrade defaults to true and filePath may be null.
 */
package app.offline

data class OfflinePackageInfo(
    val updateTime: Int,
    val modelName: String,
    val url: String,
    val packageSize: Long,
    var pendingUpgrade: Boolean = true,
    var filePath: String?
)
