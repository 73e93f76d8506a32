/*
 * Groups the version details and download URL of an app update as immutable values.
 */
package app.model

data class AppVersionNew(
    val content:String,
    val downloadUrl:String,
    val forcedUpdate:Int,
    val siteName:String,
    val title:String,
    val updateVersion:Int,
    val version:String,
    val versionCode:Int,
    val abTest:Boolean
)
