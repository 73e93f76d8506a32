package app.filecache

import com.bumptech.glide.PriceAndSetHelpers
import com.fentalix.app.FentaLixApplication

object AppPaths {
    var application: FentaLixApplication? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var ROOT_DIR_PATH: String
    var downloadDirPath: String? = null
    var bookDirPath: String? = null
    var tempDirPath: String? = null
    var fontDirPath: String? = null
    var imageDirPath: String? = null
    var externalDirPath: String? = null
    var sdkDirPath: String? = null
    /**
     * Non-null "1" until reassigned.
     */
    var languageCode: String? = "1"
    val reservedNames: HashSet<String> = HashSet(PriceAndSetHelpers.singletonSet("native"))

    /** The API base URL that the offline package list is fetched from. */
    val BASE_URL: String get() = com.elritix.common.network.NetworkConfig.baseUrl

    /** The offline web package folder that the app set in H5OfflineConfig. */
    fun getRootDirPath(): String = offline.H5OfflineConfig.offlineDir
}
