/*
 * Robolectric tests of the message centre, the unread badge, settings, feedback and the help
 * centre. Each test signs in as a guest, builds activities from intents, drives their views and
 * polls with waitUntil until the asynchronous loads have landed. Started activities are not
 * launched by Robolectric: each test takes the intent from the shadow and builds the next screen
 * from it by hand. Every test in the class talks to one shared server, so data left on it by one
 * test can change what another test sees, which is why the badge test deletes its message.
 */
package com.fentalix.app

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.DiscoverFragment
import app.network.ApiService
import app.provider3.ServiceLocator
import com.bumptech.glide.Glide
import com.elritix.data.UserDataRepository
import com.fentalix.app.ui.feedback.detail.FeedBackDetailActivity
import com.fentalix.app.ui.feedback.submit.SubmitFeedBackActivity
import com.fentalix.app.ui.feedback.user.UserFeedBackActivity
import com.fentalix.app.ui.feedback.submit.SubmitFeedBackFragment
import com.fentalix.app.ui.help.FeedBackActivity
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainFragment
import com.fentalix.app.ui.message.NotificationActivity
import com.fentalix.app.ui.settings.CommonTwoDialog
import com.fentalix.app.ui.settings.SettingsActivity
import com.fentalix.app.ui.web.ExternalWebActivity
import com.fentalix.app.ui.message.NotificationFragment
import group.deny.app.widgets.StatusLayout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The message centre, settings, feedback and the help centre. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class MessagesJobsTest {

    /** Job 77: the message centre shows the unread system message; its list marks it read and deletes it. */
    @Test
    fun theMessageCentreListsMarksReadAndDeletesMessages() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        // With type 2 the centre shows its header of message groups; tapping the system group then
        // starts the centre again with type 1.
        val centre = Robolectric.buildActivity(NotificationActivity::class.java, Intent(app, NotificationActivity::class.java).putExtra("type", 2)).setup().get()
        val header = notifications(centre).binding.headerRoot
        assertTrue(waitUntil { header.tvSystemUnread.visibility == View.VISIBLE })
        assertEquals("1", header.tvSystemUnread.text.toString())

        header.clSystem.performClick()
        // The system group is opened for a result; its intent is kept and reused below to build
        // the list screen twice.
        val started = shadowOf(centre).nextStartedActivityForResult.intent
        assertEquals(1, started.getIntExtra("type", 0))
        val system = Robolectric.buildActivity(NotificationActivity::class.java, started).setup().get()
        val list = notifications(system)
        assertTrue(waitUntil { texts(list.binding.messageList).contains("Welcome") })
        // findViewById returns the first match in the tree, which is the first row's unread hint.
        val unreadHint = system.findViewById<View>(R.id.item_message_hint)
        assertEquals(View.VISIBLE, unreadHint.visibility)

        // The more action must be clicked first so that the menu's read-all item exists to be
        // clicked.
        system.findViewById<View>(R.id.action_more).performClick()
        system.findViewById<View>(R.id.message_menu_more_read).performClick()
        // The safe call lets the check pass over moments when the row is being bound again.
        assertTrue(waitUntil { system.findViewById<View>(R.id.item_message_hint)?.visibility == View.GONE })

        system.findViewById<View>(R.id.action_more).performClick()
        system.findViewById<View>(R.id.message_menu_more_delete).performClick()
        assertTrue(waitUntil { list.controller.totalItemCount == 0 })
        // A new screen built from the same intent checks that the delete reached the server and
        // did not only empty the local list.
        val again = Robolectric.buildActivity(NotificationActivity::class.java, started).setup().get()
        // The fragment's controller is read only after the fragment reports that it is
        // initialized.
        assertTrue(waitUntil { notifications(again).isInitialized })
        assertEquals(0, notifications(again).controller.totalItemCount)
    }

    /** Job 77, the badge: a message that arrives adds to the unread count on Discover's message icon; reading it takes it off. */
    @Test
    fun theMessageIconCountsUnreadMessages() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val api = ServiceLocator.provideUserDao().dataStore.remote.api as ApiService
        val messages = UserDataRepository(ServiceLocator.provideUserDao().dataStore)
        api.checkIn(0).blockingGet() // the check-in's message arrives
        val system = messages.dlMessageList(1, 0).blockingGet().messages
        // A readStatus of 0 counts as unread; for example, two unread system messages should make
        // the badge read "2".
        val unread = system.count { it.readStatus == 0 }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // Discover is a child fragment of MainFragment, found under the tag "discover".
        val discover = (main.get().supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment).childFragmentManager.findFragmentByTag("discover") as DiscoverFragment
        val dot = discover.binding.messageRedDot
        assertTrue(waitUntil { dot.text.toString() == "$unread" })
        assertEquals(View.VISIBLE, dot.visibility)

        // The first message is marked read directly on the server, without going through the app.
        messages.batchReadDLMessageList(intArrayOf(system.first().messageId)).blockingGet()
        Thread.sleep(1100) // the badge is asked for at most once a second
        // Pausing and resuming the activity makes the screen ask for the badge again.
        main.pause().resume()
        // With one unread message the badge is hidden instead of reading "0"; with three unread
        // messages it should read "2".
        assertTrue(waitUntil { if (unread == 1) dot.visibility == View.INVISIBLE else dot.text.toString() == "${unread - 1}" })
        messages.batchDeleteDLMessageList(intArrayOf(system.first().messageId)).blockingGet() // the message centre as the other tests find it
    }

    /** Job 81: settings: the image cache's size and its clearing, the system notification settings, the terms and privacy pages. */
    @Test
    fun settingsClearTheCacheAndOpenNotificationSettingsTermsAndPrivacy() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        Glide.tearDown() // Glide is one per process: the one of an earlier test keeps that test's cache folder
        // 3 × 1024 = 3072 bytes in Glide's cache folder, which the settings screen shows as "3KB".
        File(Glide.getPhotoCacheDir(app), "cached-cover").writeBytes(ByteArray(3 * 1024))
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        val cacheSize = settings.findViewById<TextView>(R.id.settings_cache_size)
        assertTrue(waitUntil { cacheSize.text.toString() == "3KB" })

        settings.findViewById<View>(R.id.settings_clear_cache).performClick()
        // The settings activity holds a single fragment, and the confirmation dialog is added to
        // that fragment's child manager.
        val fragments = settings.supportFragmentManager.fragments.single().childFragmentManager
        // The dialog is waited on until resumed, so requireDialog has a dialog to return.
        assertTrue(waitUntil { (fragments.findFragmentByTag("ClearCache") as CommonTwoDialog?)?.isResumed == true })
        val confirm = fragments.findFragmentByTag("ClearCache") as CommonTwoDialog
        confirm.requireDialog().findViewById<View>(R.id.dialog_right_btn).performClick()
        // The size label reads "0KB" at once after confirming, while the file's deletion is polled
        // for on the next line.
        assertEquals("0KB", cacheSize.text.toString())
        // walk() also looks in subfolders for the cover file.
        assertTrue(waitUntil { Glide.getPhotoCacheDir(app)!!.walk().none { it.name == "cached-cover" } })

        settings.findViewById<View>(R.id.setting_notify_turn).performClick()
        val notify = shadowOf(settings).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notify.action)
        assertEquals(app.packageName, notify.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // Each pair is an item id and the page that item should open.
        for ((item, page) in listOf(R.id.about_terms to "termsService.html", R.id.about_privacy to "privacyAgreement.html")) {
            settings.findViewById<View>(item).performClick()
            // nextStartedActivity takes the intent off the shadow, so each pass of the loop reads
            // the intent its own click started.
            val web = shadowOf(settings).nextStartedActivity
            assertEquals(ExternalWebActivity::class.java.name, web.component!!.className)
            assertTrue(web.getStringExtra("url")!!.endsWith(page))
        }
    }

    /** Job 79: feedback with a type, a text and a screenshot from the photo picker is sent and the screen closes. */
    @Test
    fun feedbackWithAScreenshotIsSent() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val submit = Robolectric.buildActivity(SubmitFeedBackActivity::class.java, Intent(app, SubmitFeedBackActivity::class.java)).setup().get()
        val fragment = submit.supportFragmentManager.fragments.single() as SubmitFeedBackFragment
        // The result of this wait is not checked; if the grid were still empty, the click on child
        // 1 would fail.
        waitUntil { fragment.binding.typeGrid.childCount > 1 }
        // The second type button sets feedType to 2, which is also checked on the server's copy of
        // the feedback.
        fragment.binding.typeGrid.getChildAt(1).performClick()
        assertEquals(2, fragment.feedType)

        // A touch-level tap is sent because the image grid reacts to item touch listeners, not to
        // performClick.
        tap(fragment.binding.imageGrid, 0)
        val picker = shadowOf(submit).nextStartedActivityForResult.intent
        val screenshot = File(app.cacheDir, "screenshot.png")
        // A real 40×40 PNG is written so the screenshot can be decoded as an image when it is
        // picked.
        screenshot.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picker's result is handed back as the photo picker would return it, with the file's
        // URI as data.
        shadowOf(submit).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(screenshot)))
        // "1/4" means one image is attached out of the four allowed.
        assertEquals("1/4", fragment.binding.imageGridCount.text.toString())

        fragment.binding.editInput.setText("The pages turn twice when I tap once.")
        fragment.binding.submitButton.performClick()
        assertTrue(waitUntil { submit.isFinishing })
        assertEquals("submitted", ShadowToast.getTextOfLatestToast())
        // single() fails if the text was stored zero times or more than once.
        val sent = UserDataRepository(ServiceLocator.provideUserDao().dataStore).getUserFeedList(0).blockingGet().single { it.content == "The pages turn twice when I tap once." }
        assertEquals("The pages turn twice when I tap once.", sent.content)
        assertEquals(2, sent.feedClass)
        assertEquals(1, sent.images.size)
    }

    /** Job 80: my feedback threads: with none the list shows its empty state; it shows them and a tap opens the thread's detail with its messages. */
    @Test
    fun myFeedbackThreadsAreListedAndOpen() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        // The list is opened before any feedback has been posted, so it shows its empty state.
        val none = Robolectric.buildActivity(UserFeedBackActivity::class.java, Intent(app, UserFeedBackActivity::class.java)).setup().get()
        val noneStatus = none.findViewById<StatusLayout>(R.id.user_feed_status)
        assertTrue(waitUntil { noneStatus.state == StatusLayout.State.EMPTY })
        assertEquals(app.getString(R.string.there_is_nothing), noneStatus.findViewById<TextView>(R.id.state_empty_desc).text.toString())
        val api = ServiceLocator.provideUserDao().dataStore.remote.api as ApiService
        // The screenshot goes up as a multipart image under the field name "feedback_image[]".
        val screenshot = MultipartBody.Part.createFormData("feedback_image[]", "shot.png", ByteArray(8).toRequestBody("image/png".toMediaTypeOrNull()))
        api.addFeedback("Chapter 3 does not load.".toRequestBody("text/plain".toMediaTypeOrNull()), 0, 1, "15", listOf(screenshot)).blockingGet()
        // A fresh screen is built so the list loads with the new thread in it.
        val mine = Robolectric.buildActivity(UserFeedBackActivity::class.java, Intent(app, UserFeedBackActivity::class.java)).setup().get()
        val list = mine.findViewById<RecyclerView>(R.id.user_feed_list)
        assertTrue(waitUntil { texts(list).contains("Chapter 3 does not load.") })
        // The next page, asked for at the list's end, is empty: the list ends and stays shown.
        waitUntil(1) { false }
        assertEquals(StatusLayout.State.CONTENT, mine.findViewById<StatusLayout>(R.id.user_feed_status).state)

        // The thread's row is found by its text among the list's laid-out children.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Chapter 3 does not load.") }
        // The row shows its first image slot because the thread was posted with one screenshot.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.user_feed_img_one).visibility)
        row.performClick()
        val detailIntent = shadowOf(mine).nextStartedActivity
        assertEquals(FeedBackDetailActivity::class.java.name, detailIntent.component!!.className)
        // The feed id passed to the detail screen must match the thread's id as stored on the
        // server.
        assertEquals(ServiceLocator.provideUserDao().let { UserDataRepository(it.dataStore).getUserFeedList(0).blockingGet() }
            .single { it.content == "Chapter 3 does not load." }.feedId, detailIntent.getIntExtra("feed_id", 0))
        val detail = Robolectric.buildActivity(FeedBackDetailActivity::class.java, detailIntent).setup().get()
        assertTrue(waitUntil { texts(detail.findViewById<RecyclerView>(R.id.feed_detail_list)).contains("Chapter 3 does not load.") })
    }

    /** Job 78: the help centre shows its help page and leads a signed-in reader to their feedback. */
    @Test
    fun theHelpCentreShowsItsPageAndLeadsToMyFeedback() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val help = Robolectric.buildActivity(FeedBackActivity::class.java, Intent(app, FeedBackActivity::class.java)).setup().get()
        // The help page may be loaded into a WebView anywhere in the tree; orEmpty covers WebViews
        // that have loaded nothing.
        assertTrue(waitUntil { webViews(help.window.decorView).any { shadowOf(it).lastLoadedUrl.orEmpty().contains("helpCenter.html") } })

        // Both actions are expected to open the user's feedback list.
        for (action in listOf(R.id.feedback_action_mine, R.id.feedback_action)) {
            help.findViewById<View>(action).performClick()
            assertEquals(UserFeedBackActivity::class.java.name, shadowOf(help).nextStartedActivity.component!!.className)
        }
    }

    /**
     * Collects every WebView in the tree, depth first.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A tap (down and up) on the list's item at [position], as item touch listeners see it. */
    private fun tap(list: RecyclerView, position: Int) {
        // The `!!` requires the item at this position to be laid out and bound.
        val item = list.findViewHolderForAdapterPosition(position)!!.itemView
        // left and top are in the list's own coordinates, which is where the list's
        // dispatchTouchEvent expects them.
        val x = item.left + item.width / 2f
        val y = item.top + item.height / 2f
        // Down and up share one down time, with the up 10 ms later, so together they read as a
        // single tap.
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        // Idling the looper runs whatever the tap posted, such as starting the picker.
        ShadowLooper.idleMainLooper()
    }

    /**
     * The cast fails if the activity has no fragment under this tag.
     */
    private fun notifications(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("NotificationFragment") as NotificationFragment


    companion object {
        /**
         * One server serves all the tests in this class.
         */
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
