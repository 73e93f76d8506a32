/*
 * Shows one ad mission's reward as "+reward" and marks it finished when its state is 3; ad must be
 * set before bind.
 */
package com.fentalix.app.ui.rewards.epoxy

import app.ads.AdConfig
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.MissionRewardBinding

class MissionWatchAdItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding: MissionRewardBinding by lazy {
        MissionRewardBinding.inflate(LayoutInflater.from(context), this, true)
    }
    lateinit var ad: AdConfig

    fun bind() {
        binding.missionRewardValue.text = "+${ad.reward}"
        if (ad.state == 3) {
            binding.missionFinish.visibility = View.VISIBLE
            binding.missionRewardValue.alpha = 0.3f
        } else {
            // Any other state hides the marker and restores full opacity, undoing an earlier
            // finished bind on the same view.
            binding.missionFinish.visibility = View.GONE
            binding.missionRewardValue.alpha = 1f
        }

    }
}
