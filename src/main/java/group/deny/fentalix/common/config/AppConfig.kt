/*
 * Holds process-wide settings that init fills in: the device id from Identity, the channel code
 * and media source from the "channel" preferences, the app version name, the cache and data
 * directories, and the default reader style. Fields keep their declared defaults until init runs,
 * and cachePath throws if it is read before init.
 */
package group.deny.fentalix.common.config

import android.content.Context
import android.content.pm.PackageManager
import app.reader.style.ThemeProvider
import com.facebook.appevents.ReaderAndHashHelpers
import java.io.File
import util.DensityUtils

object AppConfig {
    var versionName = ""
    var channelCode = "1"
    var gaid = ""
    var mediaSource: String? = ""
    var logLevel = 3
    /**
     * Assigned only inside init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var cachePath: String

    /** Whether channelCode/mediaSource are read from the "channel" preferences. */
    var readChannel = true

    suspend fun init(context: Context) {
        // Must complete first: sId is lateinit and only Identity.init assigns it, so reading it
        // before this call would throw.
        Identity.init(context)
        gaid = Identity.sId

        // When false, channelCode and mediaSource keep whatever values they already hold.
        if (readChannel) {
            val shared = context.getSharedPreferences("channel", Context.MODE_PRIVATE)
            val fc = shared.getString("fc", "1")
            channelCode = if (fc!! == "1") "1" else fc
            mediaSource = shared.getString("media_source", "")
        }

        try {
            val pi =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            versionName = pi.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Init path
        cachePath = context.cacheDir.absolutePath

        val cacheDir = File(context.cacheDir, "hai/cache")
        if (cacheDir.exists().not()) {
            cacheDir.mkdirs()
        }
        val dirPath = File(context.filesDir, "Fentalix")
        if (dirPath.exists().not()) {
            dirPath.mkdirs()
        }
        dirPath.absolutePath

        // The style built on an empty-named theme is assigned to ReaderAndHashHelpers.defaultReaderStyle.
        val skin = ThemeProvider.create("")
        val style = ReaderAndHashHelpers.newReaderStyle(skin).apply {
            primaryFontSize = DensityUtils.dp(18f).toInt()
            lineSpaceExtra = DensityUtils.dpInt(6)
            indent = false
            justify = false
        }
        ReaderAndHashHelpers.defaultReaderStyle = style
    }
}
