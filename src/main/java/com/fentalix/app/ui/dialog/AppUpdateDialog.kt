/*
 * Shows a two-button prompt in a dialog window 83% of the screen wide. Factory.create stores the
 * title, description, button labels and a dismiss flag as fragment arguments. onViewCreated reads
 * them into the view binding. Each button click closes the dialog only when that flag allows it,
 * then runs the caller's onNegative or onPositive lambda. Lifecycle and visibility changes are
 * passed to FragmentTrackHelper after the superclass call.
 */
package com.fentalix.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.fentalix.app.R

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import rd.DiaUpdateVersionBinding

@SensorsDataIgnoreTrackAppViewScreen
class AppUpdateDialog : DialogFragment() {

    /**
     * Nullable because the view can be destroyed while the fragment lives on. It is set in
     * onCreateView and cleared in onDestroyView, so the !! reads below are only valid between
     * those two calls.
     */
    private var binding: DiaUpdateVersionBinding? = null

    companion object Factory {

        const val ZERO_VALUE = 0

        /**
         * Values go into arguments, not fields, so the framework restores them if it recreates the
         * fragment. A null text is stored as null, which leaves the layout's own text in place.
         */
        fun create(
            dismiss:Boolean,
            title: String?,
            desc: String?,
            negativeText: String?,
            positiveText: String?
        ): AppUpdateDialog {
            val dialog = AppUpdateDialog()
            dialog.arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", desc)
                putString("dia_negative", negativeText)
                putString("dia_positive", positiveText)
                putBoolean("dia_dismiss", dismiss)
            }
            return dialog
        }
    }

    /**
     * Plain fields, not arguments. If the framework recreates the fragment, they fall back to
     * these no-op lambdas until the caller sets them again.
     */
    var onNegative: (() -> Unit) = {}
    var onPositive: (() -> Unit) = {}

    private val title: String? by lazy { arguments?.getString("dia_title") }
    private val desc: String? by lazy { arguments?.getString("dia_desc") }
    private val negative: String? by lazy { arguments?.getString("dia_negative") }
    private val positive: String? by lazy { arguments?.getString("dia_positive") }
    /**
     * Falls back to true when no arguments are attached, so a dialog built without create still
     * closes on either button.
     */
    private val shouldDismiss: Boolean by lazy { arguments?.getBoolean("dia_dismiss") ?: true }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
            .apply {
                // A tap outside cancels the dialog without running either callback.
                setCanceledOnTouchOutside(true)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiaUpdateVersionBinding.bind(inflater.inflate(R.layout.dia_update_version, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        val dm = requireContext().resources.displayMetrics
        // Runs on every resume, so the width is recomputed from the current display metrics, for
        // example after rotation.
        dialog?.window?.run {
            // A 1080 px wide screen gives (1080 * 0.83).toInt() = 896 px, and the height follows
            // the content.
            val with = (dm.widthPixels * 0.83).toInt()
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            setLayout(with, height)
        }
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title?.let { binding!!.dialogTitle.text = it }
        desc?.let { binding!!.dialogDesc.text = it }
        negative?.let { binding!!.dialogNegative.text = it }
        positive?.let { binding!!.dialogPositive.text = it }

        binding!!.dialogNegative.setOnClickListener {
            // When shouldDismiss is false the dialog stays open and the caller must close it.
            // dismissAllowingStateLoss does not throw if the host has already saved its state.
            if (shouldDismiss) dismissAllowingStateLoss()
            onNegative.invoke()
        }
        binding!!.dialogPositive.setOnClickListener {
            if (shouldDismiss) dismissAllowingStateLoss()
            onPositive.invoke()
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
