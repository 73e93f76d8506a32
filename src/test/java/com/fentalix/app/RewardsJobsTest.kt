package com.fentalix.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.schedulers.Schedulers
import app.checkin.CheckInSuccessDialog
import app.mission.MissionFragment
import com.fentalix.app.ui.rewards.RewardsActivity
import com.fentalix.app.ui.activitycenter.ActivityCenterActivity
import group.deny.fentalix.injection.RepositoryProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.provider3.ServiceLocator
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainFragment
import com.fentalix.app.ui.library.LibraryFragment
import app.library.dialog.RecommendDialogFragment
import com.fentalix.app.ui.library.dialog.DialogSixItem
import com.fentalix.app.ui.mine.MineFragment
import app.share.ShareDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.time.LocalDate

/** The rewards jobs on the rewards page (RewardsActivity, opened from the Mine tab): check-in, tasks, ads, VIP and invite rewards. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class RewardsJobsTest {
    /** Job 63: the check-in row signs today in, shows the check-in success dialog, and the server counts the day. */
    @Test
    fun checkingInSignsTodayInAndShowsTheSuccessDialog() {
        signInGuest()
        val (activity, mission) = openRewards()
        assertTrue(waitUntil(30) { find(mission.binding.missionList, R.id.check_in_btn_parent) != null })
        find(mission.binding.missionList, R.id.check_in_btn_parent)!!.performClick()
        assertTrue(waitUntil { activity.supportFragmentManager.findFragmentByTag("CheckInSuccessDialog") is CheckInSuccessDialog })
        val today = api().getWelfareSignList().blockingGet().welfareSignList.single { it.date == LocalDate.now().toString() }
        assertEquals("1", today.status)
    }

    /** Job 64: a finished daily task ("Add a book to your library") is claimed with its button; the server pays it once and the page says so. */
    @Test
    fun claimingAFinishedTaskCollectsItsReward() {
        signInGuest()
        RepositoryProvider.provideBannerRepository().addToLibrary(101).subscribeOn(Schedulers.io()).blockingAwait()
        val (_, mission) = openRewards()
        var row: View? = null
        assertTrue(waitUntil { row = rowOf(mission.binding.missionList, "Add a book to your library"); row != null })
        row!!.findViewById<View>(R.id.mission_daily_button).performClick()
        assertTrue(waitUntil { api().getDailyReuseBenefits().blockingGet().welfareList.single { it.id == 4 }.statusCode == "already_received" })
        assertTrue(waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == mission.getString(R.string.like_success) })
    }

    /** Job 67: on resume MainActivity asks for the VIP daily premium; a guest is no VIP member, so the server refuses it, no reward dialog shows and the day is not recorded. */
    @Test
    fun aGuestWhoIsNoVipGetsNoDailyPremium() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val work = WorkManager.getInstance(app)
        assertTrue(waitUntil(30) { work.getWorkInfosForUniqueWork("GetVipDailyRewardsWorker").get().singleOrNull()?.state == WorkInfo.State.FAILED })
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("VipDailyRewardSuccessfulDialog"))
        assertEquals(0L, ServiceLocator.provideTaskRepository().getLastVipRewardsTime())
    }

    /** Job 67, a VIP member's day: the rewards dialog that MainActivity opens on the work's success shows what the work picked. */
    @Test
    fun theVipDailyRewardDialogShowsTheRewardPicked() {
        signInGuest()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        val picked = WorkInfo(java.util.UUID.randomUUID(), WorkInfo.State.SUCCEEDED,
            androidx.work.workDataOf("OUTPUT_STR" to "30 vouchers"), listOf("GetVipDailyRewardsWorker"), androidx.work.Data.EMPTY, 0, 0)
        com.fentalix.app.ui.main.MainActivityResultCallback(activity, 0).invoke(listOf(picked))
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("VipDailyRewardSuccessfulDialog") as androidx.fragment.app.DialogFragment
        assertEquals("30 vouchers", dialog.requireDialog().findViewById<TextView>(R.id.tips).text.toString())
    }

    /** Job 68: the Mine tab's share row fetches the account's invite text from the server and opens the share sheet with its invite link; the share earns the share task's reward. */
    @Test
    fun theShareRowOpensTheShareSheetWithTheAccountsInviteLink() {
        signInGuest()
        val mine = openMine()
        mine.binding.share.performClick()
        var sheet: ShareDialogFragment? = null
        assertTrue(waitUntil { sheet = mine.childFragmentManager.findFragmentByTag("ShareDialogFragment") as ShareDialogFragment?; sheet != null })
        val invite = api().getShareInfo(2, 0).blockingGet()
        assertTrue(invite.link.endsWith("code=R" + ServiceLocator.getUserId()))
        assertEquals(invite.link, sheet!!.requireArguments().getString("link"))
        assertEquals(invite.content, sheet!!.requireArguments().getString("des"))
        // the share finishes the share task: its reward waits on the rewards page
        assertTrue(waitUntil { api().getDailyBenefits().blockingGet().welfareList.single { it.id == 5 }.statusCode == "receive" })
    }

    /** Job 62: a fresh install's library shows the pop-up of recommended books from the server; "add" puts a book on the shelf (and the cloud's). */
    @Test
    fun theLibraryPopUpRecommendsBooksAndAddsOneToTheShelf() {
        signInGuest()
        val picked = api().getRecommend("init_bookshelf", 0, null).blockingGet().data.map { it.name }
        val main = openMain()
        main.binding.navigation.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val library = main.childFragmentManager.findFragmentByTag("bookshelf") as LibraryFragment
        var popUp: RecommendDialogFragment? = null
        assertTrue(waitUntil { popUp = library.childFragmentManager.findFragmentByTag("LibraryRecommendDialog") as RecommendDialogFragment?; popUp?.view != null })
        val list = popUp!!.mBinding.rvRecommendBookList
        assertTrue(waitUntil { find(list, R.id.btn_add_library) != null })
        assertEquals(picked.first(), texts(list).first { it in picked })
        val add = find(list, R.id.btn_add_library) as TextView
        val book = generateSequence(add as View) { it.parent as? View }.filterIsInstance<DialogSixItem>().first().book.id
        // The library's first cloud pull sends this device's shelf back to the cloud: the book is added after it.
        val pull = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        assertTrue(waitUntil { pull.getWorkInfosForUniqueWork("BookshelfPullWorker").get().all { it.state.isFinished } })
        add.performClick()
        assertTrue(waitUntil { find(list, R.id.btn_add_library)?.isEnabled == false })
        assertTrue(waitUntil { api().checkShelfExists(mapOf("book_ids" to arrayOf(book.toString()))).blockingGet()["exists"].orEmpty() == listOf(book.toString()) })
    }

    /** Job 62: the shelf shows the server's recommended books (bookshelf.gradeBook) as rows; "Not interested" on one takes it off the shelf, and the server recommends it no more. */
    @Test
    fun aShelfRecommendationTheUserDislikesLeavesTheShelf() {
        signInGuest()
        val section = RepositoryProvider.provideBannerRepository().coreStore.preferences.getSection()
        val offered = { api().getShelfGradeBooks(section).blockingGet()["data"].orEmpty().map { it.bookId } }
        val main = openMain()
        main.binding.navigation.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val library = main.childFragmentManager.findFragmentByTag("bookshelf") as LibraryFragment
        // The recommended rows join the shelf list when the shelf changes after they arrived: a book comes onto the shelf.
        assertTrue(waitUntil { library.viewModel.folders.isNotEmpty() })
        val off = api().checkShelfExists(mapOf("book_ids" to arrayOf("101", "102", "103", "201", "202", "203"))).blockingGet()["not_exists"].orEmpty()
        RepositoryProvider.provideBannerRepository().addToLibrary(off.map { it.toInt() }.first { it !in offered() && library.viewModel.books.none { b -> b.bookShelf.bookId == it } })
            .subscribeOn(Schedulers.io()).blockingAwait()
        assertTrue(waitUntil { library.selectAdapter.data.any { it.bookShelf.bookId == -1 } })
        val disliked = library.selectAdapter.data.first { it.bookShelf.bookId == -1 }.bookShelf.tId.toInt()
        val row = { library.selectAdapter.data.indexOfFirst { it.bookShelf.bookId == -1 && it.bookShelf.tId == disliked.toString() } }
        tapChild(library.binding.libraryList, row(), R.id.iv_recommend_action)
        val unlike = main.requireActivity().window.decorView.findViewById<View>(R.id.unlike)
        assertTrue(unlike.isShown)
        unlike.performClick()
        assertTrue(waitUntil { row() < 0 })
        assertTrue(waitUntil { disliked !in offered() })
    }

    /** Job 65: the rewards page lists the server's rewarded videos (their vouchers on the card); "watch" asks the ad network, which has no ad (stand-in), so the wait ends with "failed to load". */
    @Test
    fun watchingAnAdWhenTheNetworkHasNoneTellsTheUserItFailedToLoad() {
        signInGuest()
        val (activity, mission) = openRewards()
        assertTrue(waitUntil(30) { find(mission.binding.missionList, R.id.mission_ad_button_complete) != null })
        assertTrue(activity.getString(R.string.mission_check_in_watch_ad, 60) in texts(mission.binding.missionList))
        find(mission.binding.missionList, R.id.mission_ad_button_complete)!!.performClick()
        assertTrue(mission.mDialog.isShowing)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.failed_to_load) })
        assertTrue(!mission.mDialog.isShowing)
    }

    /** Job 32's entry on the rewards page (opened from the Mine tab's earn-rewards row): the list's last row shows the event centre's word, and a tap on it opens the event centre. */
    @Test
    fun theEventCentreEntryOpensTheEventCentre() {
        signInGuest()
        val mine = openMine()
        mine.binding.earnRewards.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(mine.requireActivity()).nextStartedActivity
        assertEquals(RewardsActivity::class.java.name, started.component?.className)
        val (activity, mission) = openRewards(started)
        val list = mission.binding.missionList
        var entry: View? = null
        assertTrue(waitUntil(30) { find(list, R.id.mission_list); entry = all(list).firstOrNull { it is TextView && it.text.toString() == activity.getString(R.string.actcenter_title) && it.isShown }; entry != null })
        // The word is the entry's only view; the tap lands on the entry's root, which is the clickable.
        (entry!!.parent as View).performClick()
        assertEquals(ActivityCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** The row (its view that holds a mission_daily_button) whose name reads [name], in the laid-out list. */
    private fun rowOf(list: ViewGroup, name: String): View? {
        find(list, R.id.mission_list)
        val text = all(list).firstOrNull { it is TextView && it.text.toString() == name } ?: return null
        var row: View? = text
        while (row != null && row.findViewById<View>(R.id.mission_daily_button) == null) row = row.parent as? View
        return row
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun api() = RepositoryProvider.provideBannerRepository().coreStore.remote.api

    /** The main screen as the program opens it after the splash. */
    private fun openMain(): MainFragment {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
    }

    /** The Mine tab, opened from the main screen's bottom navigation. */
    private fun openMine(): MineFragment {
        val main = openMain()
        main.binding.navigation.getChildAt(3).performClick()
        ShadowLooper.idleMainLooper()
        return main.childFragmentManager.findFragmentByTag("user") as MineFragment
    }

    private fun openRewards(intent: Intent = Intent(RuntimeEnvironment.getApplication(), RewardsActivity::class.java)): Pair<RewardsActivity, MissionFragment> {
        val activity = Robolectric.buildActivity(RewardsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<MissionFragment>().single()
    }

    /** The shown view of [id] in the laid-out list, or null. */
    private fun find(list: ViewGroup, id: Int): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewById<View>(id)?.takeIf { it.isShown }
    }

    /** A tap (down, up) on the child view [id] of the list's row at [position], at the child's place on the screen. */
    private fun tapChild(list: androidx.recyclerview.widget.RecyclerView, position: Int, id: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        val child = list.findViewHolderForAdapterPosition(position + (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).headerLayoutCount)!!.itemView.findViewById<View>(id)
        val rect = android.graphics.Rect()
        assertTrue(child.getGlobalVisibleRect(rect))
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val time = android.os.SystemClock.uptimeMillis()
        for ((action, t) in listOf(android.view.MotionEvent.ACTION_DOWN to time, android.view.MotionEvent.ACTION_UP to time + 50)) {
            val event = android.view.MotionEvent.obtain(time, t, action, rect.exactCenterX(), rect.exactCenterY(), 0)
            event.offsetLocation(-at[0].toFloat(), -at[1].toFloat())
            list.dispatchTouchEvent(event)
        }
        ShadowLooper.idleMainLooper()
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
