/*
 * Static helpers for worker code. They build and configure a notification channel, construct path
 * and exception objects, and format or convert java.time values. Each method wraps a single
 * platform or JDK call and keeps no state.
 */
package group.deny.app.data.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.nio.file.FileSystemLoopException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class WorkerUtils {

    public static NotificationChannel createPushChannel() {
        // NotificationChannel needs API level 26 or higher. IMPORTANCE_DEFAULT lets a notification
        // make sound but not appear as a heads-up alert.
        return new NotificationChannel("fentalix-push-channel",
            "Storyline Notifications", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static FileSystemLoopException newLoopException(String message) {
        return new FileSystemLoopException(message);
    }

    public static Path resolvePath(String[] segments) {
        // Paths.get joins the segments after an empty first element, so the result is relative;
        // for example, {"a","b"} gives a/b.
        return Paths.get("", segments);
    }

    public static Path resolveParentPath(String[] segments) {
        // Prefixes the segments with a parent step; for example, {"a"} gives ../a.
        return Paths.get("..", segments);
    }

    public static void describeChannel(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Storyline Notifications");
    }

    public static void enableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }

    public static void noop() {
    }

    public static String formatDate(LocalDateTime localDateTime) {
        // ISO_LOCAL_DATE writes only year-month-day and drops the time of day.
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcOffset(Instant instant) {
        // Keeps the same instant, viewed at a zero offset.
        return instant.atOffset(ZoneOffset.UTC);
    }
}
