package tracking

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib

/** Reports a finished sign-in to the attribution SDK. */
fun Context.trackLoginSuccess() {
    AppsFlyerLib.getInstance().logEvent(this, AFInAppEventType.LOGIN, emptyMap())
}

/** Hands a sign-in that a social platform answered ("type", and Google's "googleAuthParams") to the main screen's profile receiver, which reports the account's user info. */
fun Context.trackSnsAuth(properties: Map<String, Any>) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("sns.auth.profile.Request").putExtras(bundleOf(*properties.toList().toTypedArray())))
}
