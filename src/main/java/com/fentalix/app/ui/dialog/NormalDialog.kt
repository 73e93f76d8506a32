/*
 * Shows a confirm-style dialog with a title, a description and two buttons, in a window 83% of the
 * screen wide. create packs the texts into fragment arguments, and onViewCreated copies any
 * non-null ones into the binding. Both buttons always close the dialog before running the caller's
 * onNegative or onPositive lambda. Lifecycle and visibility changes are reported to
 * FragmentTrackHelper.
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

import rd.DialogNomalBinding

@SensorsDataIgnoreTrackAppViewScreen
class NormalDialog : DialogFragment() {
    /**
     * Holds the view only between onCreateView and onDestroyView. Every !! access below assumes
     * the view exists.
     */
    private var binding: DialogNomalBinding? = null

    companion object Factory {

        const val ZERO_VALUE = 0
        /**
         * There is no dismiss flag here, unlike AppUpdateDialog. Any null argument leaves the
         * matching view showing its layout text.
         */
        fun create(
            title: String?,
            desc: String?,
            negativeText: String?,
            positiveText: String?
        ): NormalDialog {
            val dialog = NormalDialog()
            dialog.arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", desc)
                putString("dia_negative", negativeText)
                putString("dia_positive", positiveText)
            }
            return dialog
        }
    }

    /**
     * Not saved with the fragment. After the framework recreates it, clicks run these empty
     * lambdas unless the caller reassigns them.
     */
    var onNegative: (() -> Unit) = {}
    var onPositive: (() -> Unit) = {}

    /**
     * Each value is read from arguments once, on first access in onViewCreated, and cached.
     * Arguments changed after that are not seen.
     */
    private val title: String? by lazy { arguments?.getString("dia_title") }
    private val desc: String? by lazy { arguments?.getString("dia_desc") }
    private val negative: String? by lazy { arguments?.getString("dia_negative") }
    private val positive: String? by lazy { arguments?.getString("dia_positive") }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
            .apply {
                // Cancelling by an outside tap closes the dialog without calling onNegative or
                // onPositive.
                setCanceledOnTouchOutside(true)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNomalBinding.bind(inflater.inflate(R.layout.dialog_nomal, container, false))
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
        dialog?.window?.run {
            // For example, a 720 px wide display gives (720 * 0.83).toInt() = 597 px. This is
            // recomputed on each resume.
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
            // The dialog always closes, then the callback runs. dismissAllowingStateLoss avoids an
            // exception when the host's state is already saved.
            dismissAllowingStateLoss()
            onNegative.invoke()
        }
        binding!!.dialogPositive.setOnClickListener {
            dismissAllowingStateLoss()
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
