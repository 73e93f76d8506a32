/*
 * Shows a confirm dialog whose title, body and button labels come from the arguments, and runs a
 * caller-set action from each button before closing. The binding lives from onCreateView to
 * onDestroyView, and onViewCreated fills it and wires the clicks on each new view. Lifecycle and
 * visibility callbacks are forwarded to the Sensors Data fragment tracker.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.search.ProviderFactory
import app.binding.ConfirmDialogBinding3

@SensorsDataIgnoreTrackAppViewScreen
class NormalDialogFragment : DialogFragment() {

    @JvmField
    var binding: ConfirmDialogBinding3? = null

    /**
     * Both actions are read at click time, not when the listeners are set, so they can be replaced
     * even after the dialog is shown.
     */
    @JvmField
    var confirmAction: Function0<Any?> = ProviderFactory(9)
    @JvmField
    var cancelAction: Function0<Any?> = ProviderFactory(9)

    /**
     * Each argument is read once, on first access; later changes to the arguments are not seen.
     */
    private val titleText: String? by lazy {
        arguments?.getString("dia_title")
    }
    private val contentText: String? by lazy {
        arguments?.getString("dia_desc")
    }
    private val confirmText: String? by lazy {
        arguments?.getString("dia_positive")
    }
    private val cancelText: String? by lazy {
        arguments?.getString("dia_negative")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val inflate = inflater.inflate(R.layout.dialog_nomal, container, false)
        // Valid only until onDestroyView nulls it; the binding!! calls in onViewCreated rely on
        // that order.
        binding = ConfirmDialogBinding3.bind(inflate)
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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog =
            Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)

        // An outside touch cancels the dialog, closing it without running either action.
        alertDialog.setCanceledOnTouchOutside(true)
        return alertDialog
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super<DialogFragment>.onResume()
        val metrics: DisplayMetrics = requireContext().resources.displayMetrics
        val wm = dialog?.window
        // 83% of the screen width, truncated: 1080 px gives 896 (from 896.4), and the height wraps
        // the content. The window exists by onResume, and a null dialog skips this.
        wm?.setLayout((metrics.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onPause() {
        super<DialogFragment>.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key keeps the layout's own text. The dia_positive string labels the negative
        // view and dia_negative labels the positive view.
        if (titleText != null) {
            binding!!.title.text = titleText
        }

        if (contentText != null) {
            binding!!.content.text = contentText
        }

        if (confirmText != null) {
            binding!!.negative.text = confirmText
        }

        if (cancelText != null) {
            binding!!.positive.text = cancelText
        }

        // The action runs first, while the dialog is still showing.
        binding!!.negative.setOnClickListener {
            cancelAction.invoke()
            dialog?.dismiss()
        }

        binding!!.positive.setOnClickListener {
            confirmAction.invoke()
            dialog?.dismiss()
        }

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

}
