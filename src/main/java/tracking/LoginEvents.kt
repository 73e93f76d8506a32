package tracking

import android.content.Context
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib

/** Reports a finished sign-in to the attribution SDK. */
fun Context.trackLoginSuccess() {
    AppsFlyerLib.getInstance().logEvent(this, AFInAppEventType.LOGIN, emptyMap())
}

/** Reports a sign-in handed over by a social platform, with the platform's properties. */
fun Context.trackSnsAuth(properties: Map<String, Any>) {
    AppsFlyerLib.getInstance().logEvent(this, "sns_auth", properties)
}
