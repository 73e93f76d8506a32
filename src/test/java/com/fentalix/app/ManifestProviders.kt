package com.fentalix.app

import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.SystemClock
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The part of Android's start that Robolectric leaves out: the content providers of the manifest (androidx.startup's,
 * which starts WorkManager) are created before Application.onCreate. Android's clock is set to the JVM's, as a device has
 * one clock: Robolectric's starts in 1970 while the app stores the JVM's time, so data fetched now (the ad settings) would
 * never be today's for DateUtils.isToday, and each ad page would fetch it again and again.
 */
@Implements(Instrumentation::class)
class ManifestProviders : ShadowInstrumentation() {
    @RealObject private lateinit var real: Instrumentation

    @Implementation
    protected fun callApplicationOnCreate(app: Application) {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        reflector(InstrumentationReflector::class.java, real).callApplicationOnCreate(app)
    }

    @ForType(Instrumentation::class)
    interface InstrumentationReflector {
        @Direct fun callApplicationOnCreate(app: Application)
    }
}
