package app.platform.callbacks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.os.VibrationEffect;
import android.text.TextPaint;

/**
 * Static wrappers around Android APIs for notification channels, job constraints, vibration,
 * foreground services and font variation. These APIs exist from Android 8.0 (API 26), so callers
 * must check the platform level first.
 */
public abstract class NotificationHelper {
    public static NotificationChannel createFallbackChannel(String name) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. The channel takes effect only
        // once it is registered through NotificationManager.createNotificationChannel.
        return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean enabled) {
       builder.setRequiresStorageNotLow(enabled);
    }

    public static NotificationChannel getFallbackChannel(NotificationManager manager) {
        // Uses the same ID as createFallbackChannel. It returns null until a channel with that ID
        // has been registered.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createTapjoyChannel(String name) {
        // Same importance as the fallback channel, under its own ID.
        return new NotificationChannel("tapjoy_app_usage", name, 3);
    }

    public static VibrationEffect createOneShotVibration() {
        // A 50 ms single pulse at the default amplitude (-1).
        return VibrationEffect.createOneShot(50L, -1);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean enabled) {
       builder.setRequiresBatteryNotLow(enabled);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // The started service must call startForeground soon after, or the platform stops it.
        context.startForegroundService(intent);
    }

    public static void resetFontVariation(TextPaint paint) {
        // Passing null clears any variation settings on the paint.
        paint.setFontVariationSettings((String) null);
    }

    public static void setFontVariation(TextPaint paint, String settings) {
        paint.setFontVariationSettings(settings);
    }

}
