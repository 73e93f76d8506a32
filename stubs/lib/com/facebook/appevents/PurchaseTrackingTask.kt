// Stand-in for the Facebook SDK's in-app purchase logging task (internal to facebook-core): it starts purchase tracking through
// the SDK's public InAppPurchaseManager for the application id it was given.
package com.facebook.appevents

import com.facebook.appevents.iap.InAppPurchaseManager

class PurchaseTrackingTask(private val appId: String, private val kind: Int) : Runnable {
    override fun run() {
        InAppPurchaseManager.startTracking()
    }
}
