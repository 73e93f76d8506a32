package com.elritix.common.lib_huntmobi.service

import android.app.Application
import android.net.Uri
import callback.BooleanCallback
import callback.SensorCallback
import callback.Supplier

interface IHuntmobiService {

    /**
     * Defaults apply when no argument is given: setApplication passes null and setDebugModel
     * passes true.
     */
    fun setApplication(application: Application? = null)
    fun setDebugModel(isDebug: Boolean = true)

    /**
     * The result is typed as IHuntmobiService, so further calls can be chained on it.
     */
    fun init(appKey: String, isDebug: Boolean, channel: String, supplier: Supplier? = null): IHuntmobiService


    /**=============================================================================================
     * 获取deeplink
     ============================================================================================**/

    fun getAppDeepLinkData(): Uri?

    fun setOnConversionDataResult(data: MutableMap<String, Any>)
    fun getOnConversionDataResult(): MutableMap<String, Any>?

    fun setOnConversionDataResultListener(listener: BooleanCallback)

    fun setAppDeepLinkData(appKey: String, isDebug: Boolean, uri: Uri, channel: String, callback: SensorCallback)


    fun getPasteboardString(): String?

    fun setPasteboardString(s: String)
}
