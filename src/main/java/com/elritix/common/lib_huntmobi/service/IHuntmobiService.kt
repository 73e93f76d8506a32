/*
 * Declares the contract for a service set up with an application, a debug flag and an app key with
 * channel, then used to read and store a deep link Uri, to store, fetch and observe a conversion
 * data map, and to get and set a pasteboard string.
 */
package com.elritix.common.lib_huntmobi.service

import android.app.Application
import android.net.Uri

interface IHuntmobiService {

    fun setApplication(application: Application? = null)
    fun setDebugModel(isDebug: Boolean = true)

    /**
     * Returns the service type so calls can be chained after setup; supplier is optional and
     * defaults to null.
     */
    fun init(appKey: String?, isDebug: Boolean, channel: String?, supplier: Function0<Any?>? = null): IHuntmobiService


    /**=============================================================================================
     * 获取deeplink
     ============================================================================================**/

    fun getAppDeepLinkData(): Uri?

    fun setOnConversionDataResult(data: Map<String, Any?>?)
    fun getOnConversionDataResult(): Map<String, Any?>?

    fun setOnConversionDataResultListener(listener: Function1<Any?, Any?>)

    /**
     * The callback takes two untyped arguments and returns an untyped result.
     */
    fun setAppDeepLinkData(appKey: String?, isDebug: Boolean, uri: Uri, channel: String?, callback: Function2<Any?, Any?, Any?>)


    fun getPasteboardString(): String?

    fun setPasteboardString(s: String)
}
