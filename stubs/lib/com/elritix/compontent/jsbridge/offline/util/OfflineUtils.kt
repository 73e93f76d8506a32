// Stand-in: the helpers of the app maker's jsbridge "offline" web package component (no registry serves it). The
// package list's items are read into OfflinePackageInfo; a package newer than the one kept is downloaded as a zip of
// web files over OkHttp and unpacked into the offline folder that the app set in H5OfflineConfig (one folder a package).
package com.elritix.compontent.jsbridge.offline.util

import android.content.Context
import android.content.SharedPreferences
import app.offline.OfflinePackageInfo
import com.elritix.compontent.jsbridge.offline.net.OfflineNetClient
import offline.H5OfflineConfig
import okhttp3.Request
import org.json.JSONArray
import java.io.File
import java.util.zip.ZipInputStream

object OfflineUtils {

    @JvmStatic
    fun getPreferences(): SharedPreferences =
        H5OfflineConfig.context!!.getSharedPreferences("h5_offline", Context.MODE_PRIVATE)

    /** Reads the items; unless [local], each package newer than the kept one is downloaded and unpacked. */
    @JvmStatic
    fun parsePackages(items: JSONArray, local: Boolean): ArrayList<OfflinePackageInfo> {
        val packages = ArrayList<OfflinePackageInfo>()
        val preferences = getPreferences()
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            val name = item.getString("model_name")
            val info = OfflinePackageInfo(
                item.optInt("update_time"), name, item.optString("url"), item.optLong("package_size"),
                filePath = File(H5OfflineConfig.offlineDir, name).absolutePath
            )
            info.pendingUpgrade = info.updateTime > preferences.getInt("package_time_$name", 0)
            if (!local && info.pendingUpgrade && info.url.isNotEmpty() && download(info)) {
                info.pendingUpgrade = false
                preferences.edit().putInt("package_time_$name", info.updateTime).apply()
            }
            packages.add(info)
        }
        return packages
    }

    private fun download(info: OfflinePackageInfo): Boolean {
        val dir = File(info.filePath!!)
        return try {
            OfflineNetClient.httpClient.newCall(Request.Builder().url(info.url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                dir.deleteRecursively()
                dir.mkdirs()
                ZipInputStream(body.source().inputStream()).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        val file = File(dir, entry.name)
                        if (file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                            if (entry.isDirectory) {
                                file.mkdirs()
                            } else {
                                file.parentFile?.mkdirs()
                                file.outputStream().use { zip.copyTo(it) }
                            }
                        }
                        entry = zip.nextEntry
                    }
                }
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
