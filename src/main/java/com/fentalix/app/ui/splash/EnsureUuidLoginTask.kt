/*
 * After a 100 ms pause, dismisses the splash loading dialog, opens MainActivity with "first" set
 * to false, and finishes the splash activity.
 */
package com.fentalix.app.ui.splash

import android.content.Intent
import com.fentalix.app.ui.main.MainActivity
import kotlinx.coroutines.delay

internal suspend fun SplashActivity.ensureUUIDLogin() {
    delay(100L)
    mLoadingDialog.dismiss()
    val toMain = Intent(this, MainActivity::class.java)
        .putExtra("first", false)
    startActivity(toMain)
    finish()
}
