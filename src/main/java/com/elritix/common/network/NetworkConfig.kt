package com.elritix.common.network

/**
 * Values sent with every API request; RepositoryProvider fills them at start.
 */
object NetworkConfig {
    /**
     * The API server. The system property api.base.url points the app at another server (for
     * example the stand-in of stubs/server: http://127.0.0.1:8765/); it must end in "/".
     */
    @JvmField
    val baseUrl: String = System.getProperty("api.base.url") ?: "https://rest.readerapp.example/"

    var versionName: String? = ""
    var userAgent = ""
    var installId = ""
    var language = ""
    var timeZone = ""
    var operatorInfo = ""
    var platform = ""
}
