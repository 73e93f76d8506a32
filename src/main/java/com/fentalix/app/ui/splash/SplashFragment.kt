/*
 * Shows the splash screen, optionally with an activity banner taken from the arguments, then opens
 * MainActivity and finishes the host activity. With a banner, it waits 5000 ms through
 * SplashCountdownTimer, which shows the seconds and navigates on finish. Without one,
 * SplashStartRunnable is posted after adDelay. Pausing cancels the timer and adds the resumed time
 * to elapsedMillis, so the timer restarted on resume only runs what is left. Clicks on the
 * countdown and the banner go to SplashCallback and are held in disposables, which the timer
 * clears before navigating.
 */
package com.fentalix.app.ui.splash

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.work.ExistingWorkPolicy
import app.binding.SplashBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainActivity
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.domain.model.ActOperation
import com.xm.analytics.SensorsAnalytics
import org.json.JSONObject
import com.jakewharton.rxbinding3.view.clicks
import util.DensityUtils

class SplashFragment : BaseBindingFragment<SplashBinding>(), ScreenAutoTracker {
    val viewModel by lazy { SplashLazyProvider(this, 0).invoke() as SplashViewModel }
    val handler = Handler(Looper.getMainLooper())
    /**
     * The running timer, replaced each time onResume restarts it.
     */
    @JvmField var countDownTimer: SplashCountdownTimer? = null
    /**
     * Zero means no resume has happened yet; the first resume only records the time, because
     * onViewCreated already started the wait.
     */
    var resumeTime: Long = 0
    /**
     * Sum of all resumed periods, added on each pause.
     */
    var elapsedMillis: Long = 0
    /**
     * 800 ms without a banner; onViewCreated raises it to 5000 when a banner exists.
     */
    var adDelay: Long = 800
    @JvmField var bannerUrl: String = ""
    @JvmField var bannerId: String = ""
    val lastShowTime: Long by lazy { SplashLazyProvider(this, 1).invoke() as Long }
    val actOperation: ActOperation? by lazy { SplashLazyProvider(this, 2).invoke() as ActOperation? }

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): SplashBinding = SplashBinding.bind(inflater.inflate(R.layout.splash_frag, viewGroup, false))

    /**
     * Returns early when there is no activity or it is finishing, so a second call after finish()
     * starts nothing. The splash_act extra is added only when non-empty, and the timer passes an
     * empty string.
     */
    @Synchronized fun navigateToMain(splashAct: String) {
        if (this.activity == null || requireActivity().isFinishing) return
        startActivity(Intent(context, MainActivity::class.java).putExtra("first", false).apply { if (splashAct.isNotEmpty()) putExtra("splash_act", splashAct) })
        requireActivity().finish()
    }

    override fun getScreenUrl(): String = "splash"

    override fun getTrackProperties(): JSONObject = androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "splash")

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
        // For example, resuming at 1000 and pausing at 1600 adds 600 ms.
        elapsedMillis += System.currentTimeMillis() - resumeTime
    }

    override fun onResume() {
        super.onResume()
        // When is_first_open is missing or true, nothing here runs and no timer is restarted.
        if (!viewModel.repository.coreStore.preferences.getBoolean("is_first_open", true)) {
            if (resumeTime == 0L) resumeTime = System.currentTimeMillis() else {
                resumeTime = System.currentTimeMillis()
                // For example, with a banner, 5000 minus 1200 ms already shown leaves 3800 ms for
                // the new timer.
                val countdown = adDelay - elapsedMillis
                countDownTimer = SplashCountdownTimer(this, countdown).apply { start() }
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        com.facebook.appevents.internal.AppGlobalHelpers.hideSystemBars(view)
        actOperation?.let { actOp ->
            bannerUrl = actOp.url
            bannerId = actOp.id.toString()
            adDelay = 5000L
            val display = Point().also { (requireContext().getSystemService("window") as WindowManager).defaultDisplay.getRealSize(it) }
            // Spare height is the real screen height minus a 16:9 area at full width; on 1080x2400
            // that is 2400 - 1080 * 16 / 9 = 480 px.
            val heightDiff = (Point().also { (requireContext().getSystemService("window") as WindowManager).defaultDisplay.getRealSize(it) }.y - display.x * 16 / 9).toFloat()
            // The text logo needs more than 46 dp of spare height, and the image logo more than
            // 118 dp.
            val activeLogo = heightDiff > DensityUtils.dpToPx(46f)
            val activeExpandLogo = heightDiff > DensityUtils.dpToPx(118f)
            com.bumptech.glide.Glide.with(mBinding!!.splashActive).load(actOp.image).into(mBinding!!.splashActive)
            val properties = androidx.room.util.SharedHelpers.twoKeyProperties(bannerUrl, "uri", bannerId, "bannerId")
            properties.put("banner_id", bannerId)
            properties.put("action_uri", bannerUrl)
            SensorsAnalytics.sensorsDataApi?.track("splash_show", properties)
            // Visibility 0 is View.VISIBLE and 8 is View.GONE.
            mBinding!!.splashActiveView.visibility = 0
            mBinding!!.splashActiveLogoTv.visibility = if (activeLogo) 0 else 8
            mBinding!!.splashActiveLogoIv.visibility = if (activeExpandLogo) 0 else 8
            mBinding!!.splashLogoTv.visibility = 8
            // On a first creation elapsedMillis is 0, so the timer runs the full 5000 ms.
            val countdown = adDelay - elapsedMillis
            countDownTimer = SplashCountdownTimer(this, countdown).apply { start() }
        } ?: handler.postDelayed(SplashStartRunnable(this), adDelay)
        // Enqueue a refresh of the splash campaign when the last one is over a minute old
        if (System.currentTimeMillis() - lastShowTime > 60000L) {
            // lastShowTime is 0 when the argument is missing, so the worker is then always
            // enqueued. REPLACE drops any pending work of the same name.
            androidx.room.util.SharedHelpers.enqueueUniqueWorker("SplashActWorker", null, com.bumptech.glide.AppWorkFacade.appWorkManager, "SplashActWorker", ExistingWorkPolicy.REPLACE)
        }
        // The countdown clicks use callback kind 0 and the banner clicks kind 1. Both go into
        // disposables, which SplashCountdownTimer clears before it navigates.
        disposables.addAll(mBinding!!.splashCountdown.clicks().subscribe(ConsumerCallback(0, SplashCallback(this, 0)), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()),
            mBinding!!.splashActive.clicks().subscribe(ConsumerCallback(1, SplashCallback(this, 1)), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
    }
}
