/*
 * Seven-day check-in card. After sign and toDayPosition are set, bindSignState fills each day's
 * reward text, marks signed days and attaches the check-in click to today's entry. It then sets
 * the main button from today's state. Signed with the ad watched shows tomorrow's reward, signed
 * without the ad offers the ad vouchers with a video icon, and anything else shows the plain
 * check-in label. A separate click reports the rules link.
 */
package com.fentalix.app.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.CheckInBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelView
import com.fentalix.app.R
import app.model.WelfareSignItem
import app.model.WelfareSign
import androidx.core.content.ContextCompat

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissionCheckInItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: CheckInBinding by lazy {
        CheckInBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * Exactly seven views indexed by day. If days held more than seven entries, forEachIndexed
     * would index past the end.
     */
    private val dayRewards: List<AppCompatTextView> by lazy {
        listOf(
            binding.dayOneRewardsCount,
            binding.dayTwoRewardsCount,
            binding.dayThreeRewardsCount,
            binding.dayFourRewardsCount,
            binding.dayFiveRewardsCount,
            binding.daySixRewardsCount,
            binding.daySevenRewardsCount
        )
    }
    private val dayIvs: List<AppCompatImageView> by lazy {
        listOf(
            binding.dayOneIv,
            binding.dayTwoIv,
            binding.dayThreeIv,
            binding.dayFourIv,
            binding.dayFiveIv,
            binding.daySixIv,
            binding.daySevenIv
        )
    }

    lateinit var sign: WelfareSign

    /** The days of sign; welfareList holds WelfareSignItem entries. */
    @Suppress("UNCHECKED_CAST")
    private val days get() = sign.welfareList as List<WelfareSignItem>

    /**
     * Index of today in days, expected from 0 to 6. It picks both the click target and the button
     * state, and 6 wraps to day 0 for the tomorrow text.
     */
    var toDayPosition = 0

    /**
     * The click lambda reads this field when tapped, so a listener assigned after binding still
     * takes effect.
     */
    var checkInListener: ((WelfareSignItem) -> Unit)? = null

    var checkRuleListener: (() -> Unit)? = null


    @AfterPropsSet
    @SuppressLint("SetTextI18n")
    fun bindSignState() {

        // Only today's entry sets the check-in click, which passes that day's WelfareSignItem.
        days.forEachIndexed { index, s ->
            dayRewards[index].text = "+" + s.finalPremium
            // Compared with the exact string "signed", so any other status leaves the day
            // unselected.
            dayIvs[index].isSelected = s.status == "signed"
            if (toDayPosition == index) {
                binding.checkInBtnParent.setOnClickListener {
                    checkInListener?.invoke(s)
                }
            }
        }

        // The branches look at today's status and watchedCheckInAd. An unsigned day takes the last
        // branch whatever watchedCheckInAd is. Example: toDayPosition 6, signed and watched, shows
        // day 0's finalPremium.
        if (days[toDayPosition].status == "signed" && days[toDayPosition].watchedCheckInAd) { //签过
            binding.checkInBtnParent.isSelected = true
            binding.checkIn.text =
                context.getString(
                    R.string.mission_check_in_watch_ad_tomorrow,
                    days[if (toDayPosition == 6) 0 else toDayPosition + 1].finalPremium
                )
            binding.checkIn.setDrawableLeft(null)

        } else if (days[toDayPosition].status == "signed" && !days[toDayPosition].watchedCheckInAd) {  //签到后，广告未播放
            // Deselected here and in the last branch so a recycled card does not keep the selected
            // look.
            binding.checkInBtnParent.isSelected = false
            binding.checkIn.text =
                context.getString(
                    R.string.mission_check_in_watch_ad,
                    days[toDayPosition].watchedCheckInAdVouchers
                )
            binding.checkIn.setDrawableLeft(ContextCompat.getDrawable(context, R.drawable.ic_mission_checkin_ad_video))

        } else {
            binding.checkInBtnParent.isSelected = false
            binding.checkIn.text = context.getString(R.string.check_in)
            binding.checkIn.setDrawableLeft(null)
        }
        // Set on every bind, whatever the day state.
        binding.checkRule.setOnClickListener {
            checkRuleListener?.invoke()
        }
    }

    companion object {
        @JvmField
        val viewTypeDefault = 0
    }
}
