package com.fentalix.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.mission.MissionFragment
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.rewards.RewardsActivity
import group.deny.fentalix.injection.RepositoryProvider
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The offerwall (point wall) of the rewards page. A class of its own: WorkManager is one instance per JVM, made with the
 * first test's Application, and the point-wall work stores its list on that Application (FentaLixApplication.navigator).
 */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class OfferwallJobTest {
    /** Job 66: MainActivity's point-wall work keeps the server's offer walls on the application; the rewards page lists them, and a tap asks the offerwall SDK, which is never connected (stand-in), so the user is told the points failed. */
    @Test
    fun theOfferwallRowTellsTheUserTheOfferwallIsNotConnected() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val work = WorkManager.getInstance(app)
        assertTrue(waitUntil(30) { work.getWorkInfosForUniqueWork("PointWallWorker").get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED })
        val api = RepositoryProvider.provideBannerRepository().coreStore.remote.api
        val wall = api.getPointWallList().blockingGet().positionList.single { it.position == 10 }.pointWalls.single().name
        val rewards = Robolectric.buildActivity(RewardsActivity::class.java, Intent(app, RewardsActivity::class.java)).setup().get()
        val list = rewards.supportFragmentManager.fragments.filterIsInstance<MissionFragment>().single().binding.missionList
        var row: View? = null
        assertTrue(waitUntil(30) { row = shown(list).firstOrNull { it is TextView && it.text.toString() == wall }; row != null })
        while (row!!.findViewById<View>(R.id.mission_point_store_view) == null) row = row!!.parent as View
        row!!.findViewById<View>(R.id.mission_point_store_view).performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == rewards.getString(R.string.rewards_points_failed) })
    }

    /** The views of the list laid out on a phone's screen. */
    private fun shown(list: ViewGroup): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        fun all(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
        return all(list)
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
