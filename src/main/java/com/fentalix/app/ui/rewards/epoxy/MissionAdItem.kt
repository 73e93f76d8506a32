/*
 * Row view for one mission ad, turned into an Epoxy model from its ad and click-callback props.
 * Once the props are set, bindAd shows the reward caption and picks widgets by ad.state. States 1
 * and 5 show the claim button, state 2 the countdown and state 3 the finished mark. In state 2 the
 * countdown runs from ad.timer, and when it ends showClaimButton switches the row to the active
 * claim button without a rebind.
 */
package com.fentalix.app.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ads.AdConfig
import app.binding.MissionAdBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.fentalix.app.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissionAdItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated on first access and attached to this FrameLayout, so the first bindAd call creates
     * the child views.
     */
    private val binding: MissionAdBinding by lazy {
        MissionAdBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    @set:ModelProp
    lateinit var ad: AdConfig

    /**
     * The click lambda reads this field only when tapped, so while it is null a tap does nothing.
     */
    @set:CallbackProp
    var adClickedListener: ((AdConfig) -> Unit)? = null

    @AfterPropsSet
    @SuppressLint("ClickableViewAccessibility")
    fun bindAd() {

        binding.missionAdDesc.text =
            context.resources.getString(R.string.purchase_sku_caption_prize, ad.reward.toString())

        binding.missionAdButtonComplete.visibility =
            if (ad.state == 1 || ad.state == 5) View.VISIBLE else View.GONE
        binding.missionAdTiming.visibility =
            if (ad.state == 2) View.VISIBLE else View.GONE
        binding.missionAdFinish.visibility =
            if (ad.state == 3) View.VISIBLE else View.GONE

        // Cleared first because views are recycled. Otherwise a finish listener left from an
        // earlier state-2 binding could switch a reused row to the claim button.
        binding.missionAdTiming.setOnTimerFinishListener(null)
        if (ad.state == 2) {

            binding.missionAdTiming.setOnTimerFinishListener {
                showClaimButton(this@MissionAdItem)
            }

            binding.missionAdTiming.setTimePatterIsMinAndSecond(true)
            binding.missionAdTiming.timePattern = "%1\$02d:%2\$02d"

            // The argument is an end moment in seconds: now plus the remaining millis, divided by
            // 1000. Example: timer 40 000 ms at now 1 000 000 ms gives 1 040.
            binding.missionAdTiming.setElapseTime((System.currentTimeMillis() + ad.timer) / 1000L)

            binding.missionAdTiming.start()

        } else if (ad.state == 1) {
            binding.missionAdButtonComplete.setBackgroundResource(R.drawable.button_mission_ad_claim)
        } else {
            // Reached for state 5 and also for state 3, where the button is hidden. The click
            // handler below is still set in both cases.
            binding.missionAdButtonComplete.setBackgroundResource(R.drawable.button_mission_ad_claim_no_click) //设置不可点击的背景
        }

        binding.missionAdButtonComplete.setOnClickListener {
            adClickedListener?.invoke(ad)
        }
    }

    companion object {
        /**
         * Only changes visibility and background and leaves ad as it is, so the next bindAd
         * recomputes the row from the model.
         */
        fun showClaimButton(item: MissionAdItem) {
            item.binding.missionAdButtonComplete.visibility = View.VISIBLE
            item.binding.missionAdButtonComplete
                .setBackgroundResource(R.drawable.button_mission_ad_claim)
            item.binding.missionAdTiming.visibility = View.GONE
        }

        @JvmField
        val viewTypeDefault = 0
    }
}
