/*
 * Card that shows a nested list of ad rows under a summary for the whole group. Models and the ad
 * list are set from outside. bindAds hands the models to this card's own controller, sums the
 * rewards into the title, and takes the entry after the last state-3 one. It shows the finished
 * mark, the countdown or the claim button for that entry, then scrolls the nested list to it. The
 * summary button reports that same entry to adClickedListener.
 */
package com.fentalix.app.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdConfig
import app.binding.MissionAdCardBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelView
import com.fentalix.app.R
import com.fentalix.app.widgets.CenterLayoutManager

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissionAdsGroupItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: MissionAdCardBinding by lazy {
        MissionAdCardBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * Each card owns its controller, and the controller's adapter is attached once in init.
     */
    private var controller = MissionAdsGroupController()

    /**
     * Held until bindAds passes it to the controller, so setModels alone does not refresh the
     * nested list.
     */
    private var models: List<EpoxyModel<*>> = emptyList<EpoxyModel<*>>()

    lateinit var list:List<AdConfig>

    var adClickedListener: ((AdConfig) -> Unit)? = null

    init {
        binding.rvWatchAd.layoutManager = CenterLayoutManager(binding.root.context)
        binding.rvWatchAd.adapter = controller.adapter
    }

    @AfterPropsSet
    @SuppressLint("SetTextI18n")
    fun bindAds() {
        controller.setModels(models)

        binding.tvDailyTitle.text = context.getString(
            R.string.mission_check_in_watch_ad,
            list.sumOf { it.reward })
        // The iterator starts past the end and walks backward, so it finds the last state-3 entry.
        // After previous() returns index k, nextIndex() is k. Example: states [3,3,2,5] give
        // currentIndex 1, so the entry shown is index 2. With no state-3 entry, currentIndex stays
        // -1 and the first entry is used.
        val listIterator = list.listIterator(list.size)
        var currentIndex = -1
        while (listIterator.hasPrevious()) { //上一个广告为完成的广告位置
            if (listIterator.previous().state == 3) {
                currentIndex = listIterator.nextIndex()
                break
            }
        }

        // True when the last entry has state 3. An empty list gives -1 >= -1 and also lands here.
        if (currentIndex >= list.size - 1) { //都看完了
            binding.missionAdFinish.visibility = View.VISIBLE
            binding.missionAdTiming.visibility = View.GONE
            binding.missionAdButtonComplete.visibility = View.GONE
        } else {  //找到下一个开始看的广告
            val ad = list[currentIndex + 1]
            if (ad.state == 2) {  //间隔时间内

                binding.missionAdFinish.visibility = View.GONE
                binding.missionAdTiming.visibility = View.VISIBLE
                binding.missionAdButtonComplete.visibility = View.GONE

                // When the countdown ends, the card switches to the claim button without a rebind.
                binding.missionAdTiming.setOnTimerFinishListener {
                    showCheckInState(this@MissionAdsGroupItem)
                }

                binding.missionAdTiming.setTimePatterIsMinAndSecond(true)
                binding.missionAdTiming.timePattern = "%1\$02d:%2\$02d"

                // Unlike MissionAdItem, this passes a duration in seconds rather than an end
                // moment: a timer of 40 000 ms gives 40.
                binding.missionAdTiming.setLimitDuring(ad.timer / 1000L)
                binding.missionAdTiming.start()

            } else if (ad.state == 1) {   // 没看过

                binding.missionAdFinish.visibility = View.GONE
                binding.missionAdTiming.visibility = View.GONE
                binding.missionAdButtonComplete.visibility = View.VISIBLE

            } else {  //全看完了
                binding.missionAdFinish.visibility = View.VISIBLE
                binding.missionAdTiming.visibility = View.GONE
                binding.missionAdButtonComplete.visibility = View.GONE
            }

            // 滚动
            val manager = binding.rvWatchAd.layoutManager as CenterLayoutManager
            binding.rvWatchAd.layoutManager?.let { layoutManager ->
                binding.rvWatchAd.post {
                    manager.smoothScrollToPosition(binding.rvWatchAd, RecyclerView.State(), currentIndex + 1)
                }
            }
        }

        // The handler captures currentIndex from this bind, so it reports the same entry the
        // summary shows.
        binding.missionAdButtonComplete.setOnClickListener {
            adClickedListener?.invoke(list[currentIndex + 1])
        }
    }

    fun setModels(models: List<EpoxyModel<*>>) {
        this.models = models
    }

    companion object {
        /**
         * Only toggles visibility. The button keeps the listener set by the last bindAds.
         */
        fun showCheckInState(item: MissionAdsGroupItem) {
            item.binding.missionAdButtonComplete.visibility = View.VISIBLE
            item.binding.missionAdFinish.visibility = View.GONE
            item.binding.missionAdTiming.visibility = View.GONE
        }

        @JvmField
        val viewTypeDefault = 0
    }
}
