package group.deny.google

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import channel.ChannelSetup
import com.facebook.appevents.internal.d_2
import com.google.android.gms.internal.ads.b_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.sessions.settings.a_2
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import compat.NotificationCompatBuilder
import group.deny.app.data.worker.WorkerUtils
import java.util.Objects

/**
 * Posts every incoming message that carries a notification as a local notification on this app's
 * push channel.
 */
class FCMService : FirebaseMessagingService() {
    val notificationManager: NotificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.a
        // Fills message.c from the data bundle only when it is still null; a message whose c stays
        // null posts nothing.
        if (message.c == null && a_2.k(data)) {
            message.c = io.reactivex.internal.operators.single.c_2(a_2(data))
        }
        val notification = message.c
        if (notification == null) {
            return
        }
        // Create the push channel once on Android O and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && b_2.c(notificationManager) == null) {
            ChannelSetup.prepare()
            val channel = WorkerUtils.createPushChannel()
            b_2.r(channel)
            b_2.C(channel)
            WorkerUtils.enableBadge(channel)
            WorkerUtils.describeChannel(channel)
            notificationManager.createNotificationChannel(channel)
        }
        val context = applicationContext
        val builder = NotificationCompatBuilder(context, "fentalix-push-channel")
        builder.setFlag(8, true)
        builder.notification.icon = R.mipmap.ic_launcher
        val intent = Intent()
        intent.putExtras(data)
        if (message.b == null) {
            val ret = androidx.collection.f_2<String, String>(0)
            // Only String values are copied. Keys with the "google." or "gcm." prefix and the
            // reserved keys "from", "message_type" and "collapse_key" are left out.
            for (key in data.keySet()) {
                val item = data.get(key)
                if (item is String) {
                    val strVal = item as String
                    if (key.startsWith("google.") || key.startsWith("gcm.") || key == "from" || key == "message_type" || key == "collapse_key") {
                        continue
                    }
                    ret.put(key, strVal)
                }
            }
            // Cached on the message, so the map is built once even if b is read again.
            message.b = ret
        }
        Objects.toString(message.b)
        val clickAction = notification.d
        if (clickAction != null) {
            val resolveInfos = application.packageManager.queryIntentActivities(
                Intent(clickAction).addCategory(Intent.CATEGORY_DEFAULT), PackageManager.GET_RESOLVED_FILTER
            )

            // Fall back to the launcher when no activity handles the click action
            if (resolveInfos.size > 0) {
                intent.setAction(clickAction)
            } else {
                intent.setAction(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
            }
        }
        // Restricting the package keeps the click action from resolving to another app's activity.
        intent.setPackage(context.packageName)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Current time truncated to Int gives each notification its own PendingIntent. Two posts
        // in the same millisecond share a code.
        val requestCode = System.currentTimeMillis().toInt()
        // Android 12 and later reject a PendingIntent that sets neither FLAG_IMMUTABLE nor
        // FLAG_MUTABLE.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags)
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, flags)
        builder.contentIntent = pendingIntent
        builder.contentTitle = NotificationCompatBuilder.limitCharSequenceLength(notification.b_3)
        builder.contentText = NotificationCompatBuilder.limitCharSequenceLength(notification.c)
        builder.setFlag(16, true)
        builder.priority = 1
        // A time-based id adds a new notification instead of replacing the last one. Ids collide
        // only within the same millisecond.
        val notifyId = System.currentTimeMillis().toInt()
        val builtNotification = builder.build()
        notificationManager.notify(notifyId, builtNotification)
        PushAutoTrackHelper.onNotify(notificationManager, notifyId, builtNotification)
    }

    override fun onNewToken(p0: String) {
        // apply() writes asynchronously, so a read straight after may still see the old token.
        d_2.a.edit().putString("fcm_token", p0).apply()
        com.bumptech.glide.c_2.p()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
