/*
 * Row for one daily task with a name, a reward line, an optional progress bar and an action
 * button. bindDaily first resets the button to enabled and the description to visible. It then
 * checks taskType 1008 before anything else, and otherwise the status values already_received,
 * hang_in_the_air and receive. A tap on the button passes the task to dailyListener unless the
 * button was disabled.
 */
package com.fentalix.app.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.MissionDailyBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelView
import com.fentalix.app.R
import app.model.BenefitItem

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissionDailyItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: MissionDailyBinding by lazy {
        MissionDailyBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    lateinit var daily: BenefitItem

    /**
     * When true the top divider is hidden, as for the first row.
     */
    var firstItem = false

    var dailyListener: ((BenefitItem) -> Unit)? = null

    @AfterPropsSet
    @SuppressLint("SetTextI18n")
    fun bindDaily() {
        binding.missionDailyName.text = daily.name
        // Example: rewardCount 10, rewardName coins, progress 2 and maxProgress 5 give "+10 coins
        // (2/5)". With maxProgress 0 or less the fraction is dropped.
        if (daily.maxProgress > 0) {
            binding.missionDailyDesc.text =
                "+" + daily.rewardCount + " " + daily.rewardName + " (" + daily.progress + "/" + daily.maxProgress + ")"
        } else {
            binding.missionDailyDesc.text = "+" + daily.rewardCount + " " + daily.rewardName
        }

        binding.topLine.setVisibility(if (firstItem) View.GONE else View.VISIBLE)

        // Reset on every bind because views are recycled. Later branches disable the button or
        // hide the description, and a reused row would otherwise keep that.
        binding.missionDailyButton.isEnabled = true
        binding.missionDailyDesc.visibility = View.VISIBLE

        // Checked before status, so a 1008 task shows the go text and hides the reward line
        // whatever its status is.
        if (daily.taskType == 1008) {

            binding.missionDailyDesc.visibility = View.GONE

            binding.missionDailyButtonImage.visibility = View.GONE
            binding.missionDailyButton.setBackgroundResource(R.drawable.button_mission_daily_complete)
            binding.missionDailyButtonText.visibility = View.VISIBLE
            binding.missionDailyButtonText.setText(R.string.mission_daily_go)
            binding.missionDailyButtonText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))

        } else if (daily.status == "already_received") {

            // The only branch that disables the button, so a claimed task's tap does not reach the
            // click listener set below.
            binding.missionDailyButton.isEnabled = false
            binding.missionDailyProgress.visibility = View.GONE

            binding.missionDailyButton.visibility = View.VISIBLE
            binding.missionDailyButton.setBackgroundResource(R.drawable.button_mission_daily_finish)
            binding.missionDailyButtonText.visibility = View.GONE
            binding.missionDailyButtonImage.visibility = View.VISIBLE

        } else if (daily.status == "hang_in_the_air") {

            // The fraction also goes into the name, so name Read with progress 2 of 5 becomes
            // "Read (2/5)". The description above shows the same fraction.
            if (daily.maxProgress > 0) {
                binding.missionDailyProgress.visibility = View.VISIBLE
                binding.missionDailyProgress.max = daily.maxProgress
                binding.missionDailyProgress.progress = daily.progress

                binding.missionDailyName.text =
                    daily.name + " (" + daily.progress + "/" + daily.maxProgress + ")"
            } else {
                binding.missionDailyProgress.visibility = View.GONE
            }

            binding.missionDailyButton.visibility = View.VISIBLE
            binding.missionDailyButton.setBackgroundResource(R.drawable.button_mission_daily_complete)
            binding.missionDailyButtonText.visibility = View.VISIBLE
            binding.missionDailyButtonImage.visibility = View.GONE

            binding.missionDailyButtonText.setText(R.string.mission_daily_go)
            binding.missionDailyButtonText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))

        } else if (daily.status == "receive") {

            binding.missionDailyProgress.visibility = View.GONE

            binding.missionDailyButton.visibility = View.VISIBLE
            binding.missionDailyButton.setBackgroundResource(R.drawable.button_mission_daily_claim)
            binding.missionDailyButtonText.visibility = View.VISIBLE
            binding.missionDailyButtonText.setText(R.string.mission_daily_claim)
            binding.missionDailyButtonImage.visibility = View.GONE

            // Set explicitly because the other text branches use colorAccent, and a recycled row
            // would keep the last color.
            binding.missionDailyButtonText.setTextColor(Color.parseColor("#FFFFFF"))
        }

        // Set on every bind. A status other than the three listed leaves the button as the
        // previous binding left it.
        binding.missionDailyButton.setOnClickListener {
            dailyListener?.invoke(daily)
        }
    }

    companion object {
        @JvmField
        val viewTypeDefault = 0
    }
}
