// Reaches the fields that the served Adjust SDK (4.32) keeps private in TimerOnce and TimerCycle, which its own fire step reads:
// the logger, the command the timer runs and the pending task of a one-shot timer. No accessor of theirs is callable from
// source, so the fields are read by reflection.
package com.adjust.sdk.scheduler;

import com.adjust.sdk.ILogger;
import java.lang.reflect.Field;

public final class TimerInternals {
    private TimerInternals() {}

    private static Object read(Object timer, String name) {
        try {
            Field field = timer.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(timer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ILogger logger(Object timer) {
        return (ILogger) read(timer, "logger");
    }

    public static Runnable command(Object timer) {
        return (Runnable) read(timer, "command");
    }

    public static String name(Object timer) {
        return (String) read(timer, "name");
    }

    public static void clearWaitingTask(TimerOnce timer) {
        try {
            Field field = TimerOnce.class.getDeclaredField("waitingTask");
            field.setAccessible(true);
            field.set(timer, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
