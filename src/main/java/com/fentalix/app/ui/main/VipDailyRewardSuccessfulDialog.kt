/*
 * Shows a reward message in a non-cancelable dialog that closes only through its jump button. The
 * message comes from the "dialog_title" argument and is bound in onViewCreated. onStart sizes the
 * window to 70% of the screen width, with a height of 89% of that width. Subclasses can override
 * onViewCreated, but not the other lifecycle methods.
 */
package com.fentalix.app.ui.main

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentalix.app.R
import rd.VipDailyRewardsSuccessfulBinding

open class VipDailyRewardSuccessfulDialog : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses below rely on that window.
     */
    private var binding: VipDailyRewardsSuccessfulBinding? = null

    /**
     * Read once on first access; a missing argument bundle or key gives empty text.
     */
    private val tips: String by lazy {
        arguments?.getString("dialog_title")
            ?: ""
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
            .apply {
                // Disables both back-press and outside-tap dismissal, leaving the jump button as
                // the only exit.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            VipDailyRewardsSuccessfulBinding.bind(
                layoutInflater.inflate(
                    R.layout.dialog_vip_daily_rewards_successful,
                    null,
                    false
                )
            )
        return binding!!.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.vipGetText.text = tips

        binding!!.vipTxtJump.setOnClickListener {
            dismiss()
        }
    }

    final override fun onStart() {
        super.onStart()
        // For a 1080 px wide screen: width 756, height 672.84, and toInt truncates these to a 756
        // × 672 window.
        val width = (resources.displayMetrics.widthPixels * 0.7f)
        val height = (width * 0.89f)
        dialog?.window?.setLayout(
            width.toInt(),
            height.toInt()
        )
    }
}
