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

    var firstItem = false

    var dailyListener: ((BenefitItem) -> Unit)? = null

    @AfterPropsSet
    @SuppressLint("SetTextI18n")
    fun bindDaily() {
        binding.nameText.text = daily.name
        if (daily.hasProgress) {
            // For example, rewardCount 10 with completed 1 and total 3 reads "+10 <rewardName>
            // (1/3)".
            binding.descText.text =
                "+" + daily.rewardCount + " " + daily.rewardName + " (" + daily.completed + "/" + daily.total + ")"
        } else {
            binding.descText.text = "+" + daily.rewardCount + " " + daily.rewardName
        }

        // The first item in the group hides its top line.
        binding.topLine.setVisibility(if (firstItem) View.GONE else View.VISIBLE)

        // Reset on every bind because only the already_received branch disables it and views are
        // recycled.
        binding.dailyButton.isEnabled = true

        // statusCode 1008 is checked before status and takes precedence over it. This branch hides
        // the description and shows the go text.
        if (daily.statusCode == 1008) {

            binding.descText.visibility = View.GONE

            binding.buttonImage.visibility = View.GONE
            binding.dailyButton.setBackgroundResource(R.drawable.button_mission_daily_complete)
            binding.buttonText.setText(R.string.mission_daily_go)

        } else if (daily.status == "already_received") {

            binding.dailyButton.isEnabled = false
            binding.progressBar.visibility = View.GONE

            binding.dailyButton.visibility = View.VISIBLE
            binding.dailyButton.setBackgroundResource(R.drawable.button_mission_daily_finish)
            binding.buttonText.visibility = View.GONE
            binding.buttonImage.visibility = View.VISIBLE

        } else if (daily.status == "hang_in_the_air") {

            // A maxProgress of 0 or less shows no bar, so the bar never gets a max of 0.
            if (daily.maxProgress > 0) {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.max = daily.maxProgress
                binding.progressBar.progress = daily.progress

                // Overrides the name set above; for example, progress 2 of 5 shows "<name> (2/5)".
                binding.nameText.text =
                    daily.name + " (" + daily.progress + "/" + daily.maxProgress + ")"
            } else {
                binding.progressBar.visibility = View.GONE
            }

            binding.dailyButton.visibility = View.VISIBLE
            binding.dailyButton.setBackgroundResource(R.drawable.button_mission_daily_complete)
            binding.buttonText.visibility = View.VISIBLE
            binding.buttonImage.visibility = View.GONE

            binding.buttonText.setText(R.string.mission_daily_go)
            binding.buttonText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))

        } else if (daily.status == "receive") {

            binding.progressBar.visibility = View.GONE

            binding.dailyButton.visibility = View.VISIBLE
            binding.dailyButton.setBackgroundResource(R.drawable.button_mission_daily_claim)
            binding.buttonText.visibility = View.VISIBLE
            binding.buttonText.setText(R.string.mission_daily_claim)
            binding.buttonImage.visibility = View.GONE

            binding.buttonText.setTextColor(Color.parseColor("#FFFFFF"))
        }

        // Clicks reach the listener for every status except already_received, where the button is
        // disabled.
        binding.dailyButton.setOnClickListener {
            dailyListener?.invoke(daily)
        }
    }

    companion object {
        @JvmField
        val viewTypeDefault = 0
    }
}
