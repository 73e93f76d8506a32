/*
 * Shows a fixed-size, non-cancelable dialog with one line of tip text and a single button that
 * closes it. The view binding exists only between onCreateView and onDestroyView, and
 * onViewCreated fills it in between. onStart sizes the window from the screen width. The other
 * lifecycle overrides call super and then pass the same event to FragmentTrackHelper.
 */
package com.fentalix.app.ui.main

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.binding.TipsButtonBinding

class VipDailyRewardsDialog : DialogFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView; the !! reads in onViewCreated rely on
     * onCreateView having run first.
     */
    private var binding: TipsButtonBinding? = null
    /**
     * Computed once, on first read in onViewCreated, and cast to String.
     */
    private val titleText: String by lazy { app.reader.ProviderFactory(this, 17).invoke() as String }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, and TipsButtonBinding.bind then looks up the
        // tips and button views inside it.
        val view = layoutInflater.inflate(R.layout.dialog_vip_daily_rewards_successful, null, false)
        binding = TipsButtonBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy; nothing may
        // read binding after this point.
        binding = null
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        super.onStart()
        // dialog is 70% of the screen width, height is 0.89 of its width
        val width = resources.displayMetrics.widthPixels * 0.7f
        val height = 0.89f * width
        val win = dialog?.window
        // On a 1080 px wide screen the width is 756 and the height 0.89 × 756 = 672.84, which
        // toInt cuts to 672; with no window nothing is resized.
        win?.setLayout(width.toInt(), height.toInt())
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.tips.text = titleText
        // The button is the only way shown here to close the dialog, because onCreateDialog turns
        // off both cancel paths.
        binding!!.button.setOnClickListener { dismiss() }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            // The back key and touches outside the window do not close it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

}
