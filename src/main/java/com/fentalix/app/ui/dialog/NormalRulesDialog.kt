/*
 * Shows a title and a scrollable body text with a single close button, in a window 75% of the
 * screen wide. It has no factory, so the caller must attach arguments under "rule_title" and
 * "rule_desc". A missing key leaves that view's layout text unchanged. Width is set in onStart,
 * and text plus the close handler in onViewCreated. Lifecycle changes go to FragmentTrackHelper.
 */
package com.fentalix.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.fentalix.app.R

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import rd.NormalRulesDialogBinding

@SensorsDataIgnoreTrackAppViewScreen
class NormalRulesDialog : DialogFragment() {
    /**
     * Valid only from onCreateView until onDestroyView clears it.
     */
    private var binding: NormalRulesDialogBinding? = null
    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Read lazily once. Null when the arguments or the key are absent.
     */
    private val title: String? by lazy { arguments?.getString("rule_title") }
    private val desc: String? by lazy { arguments?.getString("rule_desc") }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No outside-touch setting is made here, so that behaviour comes from the Dialog and its
        // theme.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NormalRulesDialogBinding.bind(inflater.inflate(R.layout.normal_rules_dialog, container, false))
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
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        super.onStart()
        val dm = requireContext().resources.displayMetrics
        // Runs on each start. A 1080 px wide screen gives (1080 * 0.75).toInt() = 810 px, and the
        // height wraps the content.
        dialog?.window?.run {
            val with = (dm.widthPixels * 0.75).toInt()
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            setLayout(with, height)
        }

    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets a description longer than the TextView's visible area scroll inside it instead of
        // being cut off.
        binding!!.ruleDesc.movementMethod = ScrollingMovementMethod.getInstance()
        title?.let { binding!!.ruleTitle.text = it }
        desc?.let { binding!!.ruleDesc.text = it }

        // The only button. It closes the dialog and reports nothing back to the caller.
        binding!!.ruleClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
