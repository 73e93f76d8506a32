package com.fentalix.app

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric's runner for the app. Robolectric leaves every kotlin.* class to the JVM's own loader, but the app keeps
 * helpers of its own in kotlin.reflect, kotlin.text and kotlin.sequences (v_2, m_2, n_2, k_2) that use Android and app
 * classes: they must load with them, in the sandbox, as they do in the app.
 */
class AppClassesRunner(klass: Class<*>) : RobolectricTestRunner(klass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).apply { packagesToNotAcquire.remove("kotlin.") }.build()
}
