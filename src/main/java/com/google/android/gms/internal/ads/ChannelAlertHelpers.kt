// The push channel's light and vibration steps that callers reach under this name.
package com.google.android.gms.internal.ads

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
object ChannelAlertHelpers {
    /** The channel's notifications blink the light. */
    @JvmStatic
    fun enableLights(channel: NotificationChannel) = channel.enableLights(true)

    /** The channel's notifications vibrate. */
    @JvmStatic
    fun enableVibration(channel: NotificationChannel) = channel.enableVibration(true)
}
