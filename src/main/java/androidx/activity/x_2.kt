/*
 * Makes both system bars transparent on the window, then passes the negation of statusBarIsDark to
 * a window helper chosen by API level.
 */
package androidx.activity

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.i1_2
import androidx.core.view.s2_2
import androidx.core.view.t2_2
import androidx.core.view.u2_2
import androidx.core.view.w2_2

// Used on API levels below 26.
class x_2 : f0() {
    override fun b(
        statusBarStyle: w0,
        navigationBarStyle: w0,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean
    ) {
        i1_2.m(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val keyboardController = mh.a0_2(view)
        // When reached through EdgeToEdge, this class serves only API levels below 26, so the s2_2
        // branch is the one taken on that path.
        when {
            Build.VERSION.SDK_INT >= 35 -> w2_2(window, keyboardController)
            Build.VERSION.SDK_INT >= 30 -> u2_2(window, keyboardController)
            Build.VERSION.SDK_INT >= 26 -> t2_2(window, keyboardController)
            else -> s2_2(window, keyboardController)
        }.l(!statusBarIsDark)
    }
}
