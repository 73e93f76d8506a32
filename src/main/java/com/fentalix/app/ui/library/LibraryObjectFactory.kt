/*
 * Builds one value per call, chosen by the type fixed at construction. Callers receive it as Any
 * and must cast it to the type they expect. Most branches create a new object on every call, while
 * 26 and 27 return values held by AdManager. Any type outside 0 to 28 yields a new AdmobManager.
 */
package com.fentalix.app.ui.library

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import com.fentalix.app.R
import com.fentalix.app.ui.gift.RewardListAdapter
import com.fentalix.app.ui.mine.MineFragment
import com.fentalix.app.ui.personalized.dialog.TagLeftAdapter
import com.fentalix.app.ui.personalized.dialog.TagRightAdapter
import com.fentalix.app.ui.ranking.adapter.RankingTabAdapter
import com.squareup.moshi.Moshi
import com.elritix.data.network.adapter.CloudBookModelJsonAdapter
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import group.deny.ad.admob.AdmobManager
import group.deny.ad.manager.AdManager
import group.deny.highlight.shape.HighlightShape
import app.highlight.Constraint
import app.highlight.HighlightController
import app.highlight.HighlightState
import kotlin.random.Random
import app.dispatch3.ViewModelFactory

/**
 * 按 type 创建对应的对象。
 */
class LibraryObjectFactory(private val type: Int) : () -> Any {

    override fun invoke(): Any {
        return when (type) {
            0 -> MineFragment()
            // The main screen's tabs, as MainViewModel.tabNames names them.
            1 -> listOf("bookshelf", "discover", "ranking", "user")
            2 -> ViewModelFactory(25)
            3 -> com.airbnb.epoxy.EpoxyVisibilityTracker()
            4 -> LinkedHashSet<String>()
            5 -> MineFragment.MotionMenuAdapter()
            6 -> MineFragment.MotionMenuAdapter()
            7 -> ArrayList<String>()
            8 -> com.airbnb.epoxy.EpoxyVisibilityTracker()
            9 -> ArrayList<String>()
            10 -> ArrayList<String>()
            11 -> ViewModelFactory(14)
            12 -> com.airbnb.epoxy.EpoxyVisibilityTracker()
            // The controller is set up for the header tag: currentIndex takes the view id
            // R.id.layout_header_tag and stepIndex takes a layout resource.
            13 -> HighlightController().apply {
                currentIndex = R.id.layout_header_tag
                stepIndex = R.layout.layout_personalized_guide1
                shape = HighlightShape(0f, 0f, 0f)
                val list = mutableListOf(*
                    arrayOf<Constraint>(
                        HighlightState.End,
                        HighlightState.Visible,
                    )
                )
                // steps is cleared before the new entries are added, so it ends up holding exactly
                // End and then Visible, whatever the controller held before.
                steps.clear()
                steps.addAll(list)
                // The fade runs from fully transparent to opaque over 400 ms.
                fadeAnimation = AlphaAnimation(0f, 1f).apply {
                    duration = 400L
                    interpolator = AccelerateDecelerateInterpolator()
                }
            }
            14 -> TagLeftAdapter()
            15 -> TagRightAdapter()
            16 -> RankingTabAdapter()
            17 -> com.airbnb.epoxy.EpoxyVisibilityTracker()
            18 -> com.airbnb.epoxy.EpoxyVisibilityTracker()
            // Each JSON adapter gets its own Moshi instance with no extra adapters registered.
            19 -> CloudBookModelJsonAdapter(Moshi.Builder().build())
            20 -> RequestBookShelfListModelJsonAdapter(Moshi.Builder().build())
            21 -> RewardListAdapter()
            22 -> listOf(*arrayOf("reward_item_list"))
            // nextInt(2147418112) returns 0 to 2147418111. Adding 65536 therefore gives a value
            // from 65536 to 2147483647 (Int.MAX_VALUE), so the sum cannot overflow.
            23 -> Random.nextInt(2147418112) + 65536
            24 -> com.airbnb.epoxy.EpoxyVisibilityTracker()
            25 -> io.reactivex.disposables.CompositeDisposable()
            // This reads the current value of admobManager on each call instead of creating a new
            // manager.
            26 -> AdManager.admobManager.value
            27 -> AdManager.adsRepository
            28 -> LinkedHashMap<String, Long>()
            else -> AdmobManager()
        }
    }
}
