package com.fentalix.app

import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.fentalix.app.ui.message.NotificationActivity
import com.fentalix.app.ui.settings.CommonTwoDialog
import com.fentalix.app.ui.settings.SettingsActivity
import com.fentalix.app.ui.web.ExternalWebActivity
import com.fentalix.app.ui.message.NotificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The message centre, settings, feedback, help, rating and in-app web pages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ManifestProviders::class])
class MessagesJobsTest {

    /** Job 77: the message centre shows the unread system message; its list marks it read and deletes it. */
    @Test
    fun theMessageCentreListsMarksReadAndDeletesMessages() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val centre = Robolectric.buildActivity(NotificationActivity::class.java, Intent(app, NotificationActivity::class.java).putExtra("type", 2)).setup().get()
        val header = notifications(centre).binding.headerRoot
        assertTrue(waitUntil { header.tvSystemUnread.visibility == View.VISIBLE })
        assertEquals("1", header.tvSystemUnread.text.toString())

        header.clSystem.performClick()
        val started = shadowOf(centre).nextStartedActivityForResult.intent
        assertEquals(1, started.getIntExtra("type", 0))
        val system = Robolectric.buildActivity(NotificationActivity::class.java, started).setup().get()
        val list = notifications(system)
        assertTrue(waitUntil { texts(list.binding.messageList).contains("Welcome") })
        val unreadHint = system.findViewById<View>(R.id.item_message_hint)
        assertEquals(View.VISIBLE, unreadHint.visibility)

        system.findViewById<View>(R.id.action_more).performClick()
        system.findViewById<View>(R.id.message_menu_more_read).performClick()
        assertTrue(waitUntil { system.findViewById<View>(R.id.item_message_hint)?.visibility == View.GONE })

        system.findViewById<View>(R.id.action_more).performClick()
        system.findViewById<View>(R.id.message_menu_more_delete).performClick()
        assertTrue(waitUntil { list.controller.totalItemCount == 0 })
        val again = Robolectric.buildActivity(NotificationActivity::class.java, started).setup().get()
        assertTrue(waitUntil { notifications(again).isInitialized })
        assertEquals(0, notifications(again).controller.totalItemCount)
    }

    /** Job 81: settings: the image cache's size and its clearing, the system notification settings, the terms and privacy pages. */
    @Test
    fun settingsClearTheCacheAndOpenNotificationSettingsTermsAndPrivacy() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        File(Glide.getPhotoCacheDir(app), "cached-cover").writeBytes(ByteArray(3 * 1024))
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        val cacheSize = settings.findViewById<TextView>(R.id.settings_cache_size)
        assertTrue(waitUntil { cacheSize.text.toString() == "3KB" })

        settings.findViewById<View>(R.id.settings_clear_cache).performClick()
        val fragments = settings.supportFragmentManager.fragments.single().childFragmentManager
        assertTrue(waitUntil { (fragments.findFragmentByTag("ClearCache") as CommonTwoDialog?)?.isResumed == true })
        val confirm = fragments.findFragmentByTag("ClearCache") as CommonTwoDialog
        confirm.requireDialog().findViewById<View>(R.id.dialog_right_btn).performClick()
        assertEquals("0KB", cacheSize.text.toString())
        assertTrue(waitUntil { Glide.getPhotoCacheDir(app)!!.walk().none { it.name == "cached-cover" } })

        settings.findViewById<View>(R.id.setting_notify_turn).performClick()
        val notify = shadowOf(settings).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notify.action)
        assertEquals(app.packageName, notify.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        for ((item, page) in listOf(R.id.about_terms to "termsService.html", R.id.about_privacy to "privacyAgreement.html")) {
            settings.findViewById<View>(item).performClick()
            val web = shadowOf(settings).nextStartedActivity
            assertEquals(ExternalWebActivity::class.java.name, web.component!!.className)
            assertTrue(web.getStringExtra("url")!!.endsWith(page))
        }
    }

    private fun notifications(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("NotificationFragment") as NotificationFragment

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
