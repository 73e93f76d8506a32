/*
 * Shows rules text with a title from the arguments and a close control that dismisses it. The
 * binding lives from onCreateView to onDestroyView; onViewCreated fills the views and wires the
 * close click, onStart sizes the window, and lifecycle callbacks are forwarded to the Sensors Data
 * fragment tracker.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.binding.RulesBinding

@SensorsDataIgnoreTrackAppViewScreen
class RulesDialogFragment : DialogFragment() {

    @JvmField
    var binding: RulesBinding? = null

    /**
     * Read once, on first access; a missing key gives null and leaves the layout's text in place.
     */
    private val titleText: String? by lazy {
        arguments?.getString("title")
    }
    private val contentText: String? by lazy {
        arguments?.getString("content")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val inflate = inflater.inflate(R.layout.normal_rules_dialog, container, false)
        // Valid only until onDestroyView nulls it, so binding!! is only used between those calls.
        binding = RulesBinding.bind(inflate)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super<DialogFragment>.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)

    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)

    @SensorsDataInstrumented
    override fun onResume() {
        super<DialogFragment>.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        super.onStart()
        val metrics: DisplayMetrics = requireContext().resources.displayMetrics
        val wm = dialog?.window
        // Sized after super.onStart has shown the dialog: 75% of the screen width, truncated, so
        // 1080 px gives 810, with the height wrapping the content.
        wm?.setLayout((metrics.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onPause() {
        super<DialogFragment>.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets long rules text scroll within the description view.
        binding!!.ruleDesc.movementMethod = ScrollingMovementMethod.getInstance()

        if (titleText != null) {
            binding!!.ruleTitle.text = titleText
        }

        if (contentText != null) {
            binding!!.ruleDesc.text = contentText
        }

        // dismiss() goes through the fragment, which removes the fragment along with its dialog.
        binding!!.rulesClose.setOnClickListener { dismiss() }

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

}
