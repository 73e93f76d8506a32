package com.fentalix.app

import android.content.Intent
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import android.text.Spanned
import android.text.style.ClickableSpan
import com.fentalix.app.ui.web.ExternalWebActivity
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.splash.PrivacyAgreementDialog
import com.fentalix.app.ui.splash.SplashActivity
import com.fentalix.app.ui.splash.SplashFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The start: the first open asks for the privacy agreement; agreeing goes on to the main screen, which fetches the splash
 * campaign; the next open shows its banner with a countdown, and a tap on the banner opens its link.
 */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class StartTest {
    @Test
    fun agreeingToThePrivacyAgreementOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<PrivacyAgreementDialog>().single()
        dialog.mBinding.privacyAgree.performClick()
        // Without a signed-in user the splash waits for the guest sign-in work (on the API server stand-in) to end first.
        var next: Intent? = null
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            next = shadowOf(splash).nextStartedActivity ?: run { Thread.sleep(50); null }
            if (next != null) break
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)

        // Job 1: the main screen fetches the server's splash campaign; the second launch shows it and counts down.
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // Asked again on each turn: one answer is the work's state at the time of the asking.
        val works = WorkManager.getInstance(splash)
        assertTrue(waitUntil(30) { works.getWorkInfosForUniqueWork("SplashActWorker").get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED })
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val banner = second.supportFragmentManager.fragments.filterIsInstance<SplashFragment>().single().mBinding!!
        assertEquals(View.VISIBLE, banner.splashActiveView.visibility)
        assertTrue(waitUntil { banner.splashActive.drawable != null })
        val count = banner.splashCountdownNum.text.toString()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(count.toInt() - 1, banner.splashCountdownNum.text.toString().toInt())
        // A tap on the banner opens the main screen with the campaign's link, which the main screen opens.
        banner.splashActive.performClick()
        val main = shadowOf(second).nextStartedActivity
        assertEquals("fentalix://navigator/novel/detail/101", main.getStringExtra("splash_act"))
        val opened = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val link = generateSequence { shadowOf(opened).nextStartedActivity }.firstOrNull { it.action == "elritix.intent.action.NAVIGATION" }
        assertEquals("/novel/detail/101", link?.data?.path)
    }

    /** Job 2: the agreement's text links the terms and the privacy pages; tapping the terms opens them in the app. */
    @Test
    fun thePrivacyAgreementsTermsLinkOpensItsPage() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<PrivacyAgreementDialog>().single()
        assertEquals(listOf("Agree", "Disagree"), listOf(dialog.mBinding.privacyAgree, dialog.mBinding.privacyDisagree).map { it.text.toString() })
        val desc = dialog.mBinding.privacyDesc
        val text = desc.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("Terms of Service", "Privacy Policy"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        links[0].onClick(desc)
        val page = shadowOf(splash).nextStartedActivity
        assertEquals(ExternalWebActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("/termsService.html"))
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
