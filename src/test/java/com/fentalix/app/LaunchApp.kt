package com.fentalix.app

import org.junit.runner.JUnitCore
import java.io.File
import kotlin.system.exitProcess

/**
 * `java -cp <test classpath> com.fentalix.app.LaunchApp` : starts the app the way Android does (AppLauncher under Robolectric).
 * It first lists the manifest's classes that are not in the build yet.
 */
object LaunchApp {
    @JvmStatic fun main(args: Array<String>) {
        val manifest = File("src/main/AndroidManifest.xml").readText()
        val pkg = Regex("package=\"([^\"]+)\"").find(manifest)!!.groupValues[1]
        val names = Regex("<(application|activity)[^>]*android:name=\"([^\"]+)\"").findAll(manifest)
            .map { it.groupValues[2].let { n -> if (n.startsWith(".")) pkg + n else n } }
        val missing = names.filter { runCatching { Class.forName(it, false, LaunchApp::class.java.classLoader) }.isFailure }.toList()
        if (missing.isNotEmpty()) {
            println("These classes of the manifest are not in the build yet:")
            missing.forEach { println("  $it") }
        }
        val r = JUnitCore.runClasses(AppLauncher::class.java)
        r.failures.forEach { println(it.trace) }
        println("${r.runCount - r.failureCount} passed, ${r.failureCount} failed")
        exitProcess(if (r.wasSuccessful()) 0 else 1)
    }
}
