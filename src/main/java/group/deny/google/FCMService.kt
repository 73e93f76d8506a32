/*
 * Turns each incoming Firebase Cloud Messaging push that has a notification part into a local
 * notification on the "fentalix-push-channel" channel, and saves each new registration token.
 * onMessageReceived creates the channel when it is missing and copies the message extras into an
 * intent limited to this app's package. It picks the intent's action from the click action, wraps
 * the intent in a PendingIntent and posts the result through the lazily fetched
 * notificationManager. PushAutoTrackHelper calls sit beside the PendingIntent creation and the
 * post.
 */
package group.deny.google

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.facebook.appevents.internal.AppGlobalHelpers
import com.google.android.gms.internal.ads.ChannelAlertHelpers
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import androidx.core.app.NotificationCompat
import group.deny.app.data.worker.WorkerUtils
import java.util.Objects

class FCMService : FirebaseMessagingService() {
    /**
     * Fetched on first use inside a callback, not at construction, because the service's context
     * is not attached yet at construction.
     */
    val notificationManager: NotificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The extras go along to the opened activity; an empty Bundle is used when there are none,
        // so putExtras still gets a value.
        val data = message.toIntent().extras ?: android.os.Bundle()
        // A message with no notification part posts nothing.
        val notification = message.notification
        if (notification == null) {
            return
        }
        // Create the push channel once on Android O and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel("fentalix-push-channel") == null) {
            WorkerUtils.noop()
            val channel = WorkerUtils.createPushChannel()
            ChannelAlertHelpers.enableLights(channel)
            ChannelAlertHelpers.enableVibration(channel)
            WorkerUtils.enableBadge(channel)
            WorkerUtils.describeChannel(channel)
            notificationManager.createNotificationChannel(channel)
        }
        val context = applicationContext
        val builder = NotificationCompat.Builder(context, "fentalix-push-channel")
        builder.setOnlyAlertOnce(true)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        val intent = Intent()
        intent.putExtras(data)
        // The message's data map holds only String values; keys with the "google." or "gcm."
        // prefix and the reserved keys "from", "message_type" and "collapse_key" are left out.
        Objects.toString(message.data)
        val clickAction = notification.clickAction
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
        // Setting the package limits the intent to this app's own activities, whatever action was
        // set above.
        intent.setPackage(context.packageName)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The millisecond clock is cut to an Int, so the code can be negative. Separate pushes get
        // separate codes and their PendingIntents are not merged, unless two pushes arrive in the
        // same millisecond.
        val requestCode = System.currentTimeMillis().toInt()
        // Android 12 (S) and later require an explicit mutability flag. Earlier versions cancel
        // any matching PendingIntent and create a new one.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags)
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, flags)
        builder.setContentIntent(pendingIntent)
        builder.setContentTitle(notification.title)
        builder.setContentText(notification.body)
        builder.setAutoCancel(true)
        // 1 is NotificationCompat.PRIORITY_HIGH; it only takes effect before O, since from O on
        // the channel sets the importance.
        builder.priority = 1
        // A fresh id for each push posts each message as its own notification instead of replacing
        // the last one.
        val notifyId = System.currentTimeMillis().toInt()
        val builtNotification = builder.build()
        notificationManager.notify(notifyId, builtNotification)
        PushAutoTrackHelper.onNotify(notificationManager, notifyId, builtNotification)
    }

    override fun onNewToken(p0: String) {
        // apply() updates the preferences in memory at once and writes them to disk in the
        // background, so the token is stored before the register work is queued.
        AppGlobalHelpers.globalPreferences.edit().putString("fcm_token", p0).apply()
        com.bumptech.glide.AppWorkFacade.enqueuePushRegister()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
