package com.fentalix.app

import actiondialog.ViewDialog
import android.content.Intent
import android.view.View
import app.binding.DialogUserActionBinding
import com.elritix.domain.model.ActOperation
import com.fentalix.app.ui.library.ActOperationHolder
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainFragment
import com.fentalix.app.ui.mine.MineFragment
import com.fentalix.app.ui.rewards.RewardsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 9, in a class (and so a JVM) of its own: the server shows its pop-up once per account, and the other start-up
 * tests, which open the Me page with the same guest account, would have seen it first.
 */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class PopUpJobTest {
    /** Job 9: the server's pop-up for the Me page shows when the page opens (the page's banner shows its campaign), its button opens the campaign, and it shows once. */
    @Test
    fun anOperationalPopUpShowsOnceAndOpensItsCampaign() {
        val app = RuntimeEnvironment.getApplication()
        val main = openMain(Intent(app, MainActivity::class.java).putExtra("tab", "user"))
        var popup: ViewDialog? = null
        assertTrue(waitUntil { (ShadowDialog.getLatestDialog() as? ViewDialog)?.also { popup = it } != null })
        val binding = DialogUserActionBinding.bind(popup!!.rootView)
        assertEquals("Daily check-in", binding.title.text.toString())
        val mine = (main.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment).childFragmentManager.findFragmentByTag("user") as MineFragment
        assertTrue(waitUntil { mine.binding.mineRecommendBannerWrap.visibility == View.VISIBLE })
        assertEquals("Daily check-in", ((mine.binding.mineRecommendBanner.adapter.items.single() as ActOperationHolder).act as ActOperation).title)
        binding.check.performClick()
        var next: Intent? = null
        assertTrue(waitUntil {
            next = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == "elritix.intent.action.NAVIGATION" } ?: next
            next != null
        })
        assertEquals(RewardsActivity::class.java.name, app.packageManager.resolveActivity(next!!, 0)!!.activityInfo.name)
        assertFalse(popup!!.isShowing)
        waitUntil(2) { false } // the show is recorded
        openMain(Intent(app, MainActivity::class.java).putExtra("tab", "user"))
        waitUntil(3) { false }
        assertTrue(ShadowDialog.getLatestDialog() === popup)
    }

    private fun openMain(intent: Intent): MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
