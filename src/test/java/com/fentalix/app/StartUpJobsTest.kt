package com.fentalix.app

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import group.deny.google.FCMService
import android.net.Uri
import android.view.View
import androidx.work.WorkManager
import app.binding.PreferenceSelectBinding
import app.dialog.UpdateVersionDialogFragment
import app.language.LanguageSelectDialog
import com.fentalix.app.ui.reading_preference.ReadingPreferenceActivity
import com.fentalix.app.ui.reading_preference.ReadingPrefersAdapter
import presentation.ReadingPreferenceFragment
import app.provider3.ServiceLocator
import app.dialog2.ExitDialogFragment
import com.fentalix.app.ui.bookdetail.BookDetailActivity
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainFragment
import com.fentalix.app.ui.mine.MineFragment
import com.fentalix.app.ui.preference.PreferenceActivity
import com.fentalix.app.ui.profile.ProfileActivity
import com.fentalix.app.ui.settings.SettingsActivity
import com.fentalix.app.ui.settings.account.AccountSettingActivity
import com.fentalix.app.ui.settings.SettingsFragment
import com.fentalix.app.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Locale

/** The start-up jobs: deep links, push, language, reading preferences, update, pop-ups and leaving the app. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class StartUpJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The main screen's next frames run in the test that opened it, not in the next test's application. */
    @After
    fun settleScreens() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Job 6: a deep link opened from outside reaches the splash, and the main screen routes it to its screen. */
    @Test
    fun aDeepLinkOpensItsScreen() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("fentalix://deeplink/novel/detail/7")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        Robolectric.buildActivity(SplashActivity::class.java, link).create()
        signInGuest()
        val main = openMain(Intent(app, MainActivity::class.java).putExtra("first", false)).get()
        val next = nextStarted(main) { it.action == "elritix.intent.action.NAVIGATION" }
        assertEquals(BookDetailActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, next).create().get()
        assertEquals("7" to "deeplink", detail.bookId to detail.sourcePage)
    }

    /** Job 6: the router's account and voucher-log routes (here a push's link) open the linked accounts, the profile and the voucher history. */
    @Test
    fun theAccountAndVoucherLogRoutesOpenTheirScreens() {
        signInGuest()
        for ((route, screen) in listOf("account/link" to AccountSettingActivity::class.java, "account/info" to ProfileActivity::class.java,
                "log/premium" to com.fentalix.app.ui.payment.premium.PremiumActivity::class.java)) {
            val main = openMain(Intent(app, MainActivity::class.java).putExtra("deeplink", "fentalix://navigator/$route")).get()
            val next = nextStarted(main) { it.action == "elritix.intent.action.NAVIGATION" }
            assertEquals(screen.name, app.packageManager.resolveActivity(next, 0)?.activityInfo?.name)
        }
    }

    /** Job 10: back on the main screen asks to confirm leaving; cancel stays, exit closes the app. */
    @Test
    fun backOnTheMainScreenAsksBeforeLeaving() {
        val main = openMain(Intent(app, MainActivity::class.java)).get()
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        var dialog = main.supportFragmentManager.findFragmentByTag("ExitDialog") as ExitDialogFragment
        dialog.binding.exitCancel.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing || dialog.isAdded)
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        dialog = main.supportFragmentManager.findFragmentByTag("ExitDialog") as ExitDialogFragment
        dialog.binding.exitOk.performClick()
        assertTrue(main.isFinishing)
    }

    /** Job 8: Me -> language; choosing one applies it, keeps it, and reopens the main screen on the Me tab. */
    @Test
    fun choosingALanguageAppliesItAndReopensTheMainScreen() {
        signInGuest()
        val main = openMain(Intent(app, MainActivity::class.java).putExtra("tab", "user")).get()
        val mine = waitFor { mainFragment(main).childFragmentManager.findFragmentByTag("user") as MineFragment? }
        mine.binding.language.performClick()
        val dialog = waitFor { mine.childFragmentManager.findFragmentByTag("LanguageSelectDialog") as LanguageSelectDialog? }
        val list = dialog.binding.list
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val restart = nextStarted(main) { it.component?.className == MainActivity::class.java.name }
        assertEquals("user", restart.getStringExtra("tab"))
        assertEquals(Locale.FRANCE, ServiceLocator.locale)
        assertEquals("fr-FR", ServiceLocator.store.cache.getSystemLang())
    }

    /** Job 4: Me -> reading preference; the chosen gender is kept and shown chosen when the page opens again. */
    @Test
    fun theChosenReadingGenderIsKept() {
        val main = openMain(Intent(app, MainActivity::class.java).putExtra("tab", "user")).get()
        val mine = waitFor { mainFragment(main).childFragmentManager.findFragmentByTag("user") as MineFragment? }
        mine.binding.preference.performClick()
        val open = nextStarted(main) { it.component?.className == PreferenceActivity::class.java.name }
        val page = Robolectric.buildActivity(PreferenceActivity::class.java, open).setup().get()
        var binding = PreferenceSelectBinding.bind(page.supportFragmentManager.fragments.single().requireView())
        assertTrue(binding.girl.isSelected)
        binding.boy.performClick()
        binding.confirm.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(page) { true }.component?.className)
        val again = Robolectric.buildActivity(PreferenceActivity::class.java, open).setup().get()
        binding = PreferenceSelectBinding.bind(again.supportFragmentManager.fragments.single().requireView())
        assertTrue(binding.boy.isSelected && !binding.girl.isSelected)
    }

    /** Job 5: the reading-preference page lists the genres; the ones checked are saved and come back checked. */
    @Test
    fun checkedFavouriteGenresAreSaved() {
        signInGuest()
        var page = Robolectric.buildActivity(ReadingPreferenceActivity::class.java, Intent(app, ReadingPreferenceActivity::class.java)).setup()
        var list = waitFor { (page.get().supportFragmentManager.fragments.single() as ReadingPreferenceFragment).binding.rvPrefersList.takeIf { it.childCount > 1 } }
        val chosen = (list.adapter as ReadingPrefersAdapter).data[1].className
        list.getChildAt(1).findViewById<View>(R.id.iv_preferred).performClick()
        page.pause().stop().destroy()
        waitUntil { WorkManager.getInstance(app).getWorkInfosForUniqueWork("SaveUserPrefersWorker").get().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } } }
        page = Robolectric.buildActivity(ReadingPreferenceActivity::class.java, Intent(app, ReadingPreferenceActivity::class.java)).setup()
        var checked: List<String> = emptyList()
        waitUntil {
            val fragment = page.get().supportFragmentManager.fragments.single() as ReadingPreferenceFragment
            checked = fragment.adapter.data.filter { it.isChecked == 1 }.map { it.className }
            checked.isNotEmpty()
        }
        assertEquals(listOf(chosen), checked)
    }

    /** Job 7: a release newer than the installed build is offered on the main screen; after the answer, not again that day. */
    @Test
    fun aNewerReleaseIsOfferedOnceADay() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0 // an older build installed
        val main = openMain(Intent(app, MainActivity::class.java)).get()
        val dialog = waitFor { main.supportFragmentManager.fragments.filterIsInstance<UpdateVersionDialogFragment>().firstOrNull() }
        assertEquals(app.getString(R.string.discover_new_version), dialog.binding!!.title.text.toString())
        dialog.binding!!.negative.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        val again = openMain(Intent(app, MainActivity::class.java)).get()
        waitUntil(1) { false }
        assertTrue(again.supportFragmentManager.fragments.none { it is UpdateVersionDialogFragment })
    }

    /** Job 7 from the settings: "check version" offers the newer release, and its update button opens the release's store page. */
    @Test
    fun theSettingsUpdateButtonOpensTheStorePage() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0 // an older build installed
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        val page = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        page.binding!!.checkUpdate.performClick()
        val dialog = waitFor { page.childFragmentManager.fragments.filterIsInstance<UpdateVersionDialogFragment>().firstOrNull() }
        val update = dialog.binding!!.negative
        assertEquals(app.getString(R.string.version_dia_positive), update.text.toString())
        update.performClick()
        val store = nextStarted(settings) { it.action == Intent.ACTION_VIEW }
        assertEquals("https://play.google.com/store/apps/details?id=com.fentalix.app", store.dataString)
        // the offer's day, which the settings keep as the main screen does, is not the main screen's test's
        com.facebook.appevents.internal.AppGlobalHelpers.globalPreferences2.edit().remove("version_check_time").commit()
    }

    /** Job 85: a push message is posted as a notification; tapping it opens the main screen, which opens the push's link. */
    @Test
    fun tappingAPushNotificationOpensItsLink() {
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1") // a message with a notification part
            putString("gcm.n.title", "New chapter")
            putString("gcm.n.body", "Chapter 12 is out")
            putString("deeplink", "fentalix://navigator/novel/detail/3")
        })
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(message)
        val manager = app.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("New chapter", shadowOf(posted).contentTitle.toString())
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
        val main = openMain(Intent(tap).setClass(app, MainActivity::class.java)).get()
        val next = nextStarted(main) { it.action == "elritix.intent.action.NAVIGATION" }
        assertEquals(BookDetailActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
        assertEquals("push", next.data!!.getQueryParameter("source_page"))
    }

    private fun mainFragment(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment

    /** Waits for [find] to give a value, and returns it. */
    private fun <T : Any> waitFor(find: () -> T?): T {
        var found: T? = null
        waitUntil { find()?.also { found = it } != null }
        return checkNotNull(found) { "not found in time" }
    }

    private fun openMain(intent: Intent): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /** The next activity that [activity] starts and that [match] accepts, waiting for it. */
    private fun nextStarted(activity: android.app.Activity, match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitUntil {
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull(match)?.let { found = it }
            found != null
        }
        assertNotNull("no activity started", found)
        return found!!
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
