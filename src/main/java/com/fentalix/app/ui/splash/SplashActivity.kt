/*
 * Entry activity that decides where a launch goes. onCreate finishes at once on a bring-to-front
 * launch, forwards "deeplink" URIs to the application and schedules a unique background worker. It
 * then either shows the privacy dialog on first open or calls showSplashAct. showSplashAct reads a
 * cached splash campaign from preferences and overlays a SplashFragment if that campaign is
 * running now; otherwise goToMain opens MainActivity and finishes.
 */
package com.fentalix.app.ui.splash

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.fragment.app.commit
import androidx.work.ExistingWorkPolicy
import com.fentalix.app.BaseActivity
import com.fentalix.app.FentaLixApplication
import com.fentalix.app.ui.main.MainActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import app.provider3.ServiceLocator
import app.dialog2.LoadingDialog

/**
 * Excluded from Sensors Data automatic page-view tracking.
 */
@SensorsDataIgnoreTrackAppViewScreen
class SplashActivity : BaseActivity() {

    val prefsHolder by lazy {
        SplashPrefsHolder(
            ServiceLocator.store
        )
    }
    /**
     * The provider's result is cast on first access, so any other type throws ClassCastException.
     */
    val viewModel by lazy { SplashLazyProvider(this, 3).invoke() as SplashViewModel }
    lateinit var mLoadingDialog: LoadingDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                Color.TRANSPARENT,
                Color.TRANSPARENT
            ),
            navigationBarStyle = SystemBarStyle.auto(
                Color.TRANSPARENT,
                Color.TRANSPARENT
            )
        )
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Assigned before any early return, so the lateinit field is initialized on every path.
        mLoadingDialog = LoadingDialog(this)
        // A launch that only brings the existing task to the front is closed at once
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        val uri = intent.data
        if (uri != null) {
            val appContext = application as FentaLixApplication
            // Only URIs whose authority is "deeplink" are forwarded; any other data URI is
            // ignored.
            if (uri.authority == "deeplink") {
                appContext.postDeeplink(uri)
            }
        }

        // REPLACE means each launch swaps out any pending work enqueued under this name.
        androidx.room.util.SharedHelpers.enqueueUniqueWorker(
            "ReaderRewardSwitchWorker", null, com.bumptech.glide.AppWorkFacade.workManager,
            "ReaderRewardSwitchWorker", ExistingWorkPolicy.REPLACE
        )

        // A missing flag counts as a first open, so a fresh install sees the privacy dialog.
        if (prefsHolder.repository.preferences.getBoolean("is_first_open", true)) {
            val dialog = PrivacyAgreementDialog().apply {
                listener = SplashDispatcher(this@SplashActivity, 0)
            }
            dialog.show(supportFragmentManager, null)
        } else {
            showSplashAct()
        }
    }

    private fun showSplashAct() {
        val repository = ServiceLocator.store
        val prefs = repository.preferences
        val userId = repository.userId()
        val lang = prefs.getSystemLang()
        // For example, lang "en" and user id 42 give the key "en:act_splash:42", so cached
        // campaigns are kept per language and per user.
        val key = "$lang:act_splash:$userId"
        var model: ActOperationModel? = null
        var time: Long = 0

        // 尝试读取缓存
        val value = prefs.getString(key, "")
        // A blank value means nothing is cached, so model stays null, time stays 0 and the flow
        // falls through to goToMain.
        if (value.isNotBlank()) {
            model = ActOperationModelJsonAdapter(prefs.cacheContext.moshi)
                .fromJson(value)
            time = prefs.getLong("$lang:$key:time")
        }

        val actData = model?.let { mapping.ActOperationMapper.toActOperation(it) }
        val lastTime = time
        // The splash activity is shown only while it is running
        if (actData != null
            && actData.startTime * 1000L < System.currentTimeMillis()
            && actData.endTime * 1000L > System.currentTimeMillis()
        ) {
            supportFragmentManager.commit {
                add(
                    android.R.id.content,
                    SplashFragment().apply {
                        // actData is passed as Serializable, so its type must implement
                        // Serializable.
                        arguments = Bundle().apply {
                            putSerializable("SPLASH_ACT_DATA", actData)
                            putLong("SPLASH_ACT_LAST_TIME", lastTime)
                        }
                    },
                    null
                )
            }
        } else {
            goToMain()
        }
    }

    fun goToMain() {
        // The lock and the isFinishing check make repeated calls start MainActivity at most once,
        // because the first call finishes the activity.
        synchronized(this@SplashActivity) {
            if (!isFinishing) {
                val toMain = Intent(this, MainActivity::class.java).putExtra("first", false)
                if ("".isNotEmpty()) {
                    toMain.putExtra("splash_act", "")
                }
                startActivity(toMain)
                finish()
            }
        }
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
