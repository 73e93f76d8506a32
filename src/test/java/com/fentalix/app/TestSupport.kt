package com.fentalix.app

import app.provider3.ServiceLocator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.AppWorkUtils
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [done] holds, giving the app's worker and Rx threads time meanwhile; false on time-out. */
fun waitUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
    repeat(seconds * 20) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        if (done()) return true
        Thread.sleep(50)
    }
    return false
}

/** A guest account on the API server stand-in, made by the app's own sign-in work as the splash makes it. */
fun signInGuest() {
    AppWorkUtils.enqueueUuidLogin()
    check(waitUntil { ServiceLocator.isLoggedIn() }) { "the guest sign-in did not end" }
}

/** The texts that [view] and the views inside it show. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
