/*
 * Shows an update prompt with a title, body and two buttons whose labels come from the arguments,
 * running a caller-set action on each button before closing. newInstance fills those arguments;
 * the binding lives from onCreateView to onDestroyView, and onViewCreated reads the arguments into
 * it. Lifecycle and visibility callbacks are forwarded to the Sensors Data fragment tracker.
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
import app.binding.ConfirmDialogBinding2

@SensorsDataIgnoreTrackAppViewScreen
class UpdateVersionDialogFragment : DialogFragment() {

    @JvmField
    var binding: ConfirmDialogBinding2? = null

    /**
     * Looked up when a button is clicked, so either action may be replaced at any time before
     * that.
     */
    @JvmField
    var confirmAction: Function0<Any?> = ProviderFactory(9)
    @JvmField
    var cancelAction: Function0<Any?> = ProviderFactory(9)

    /**
     * Each argument is read once, on first access; a missing key gives null.
     */
    private val titleText: String? by lazy {
        arguments?.getString("title")
    }
    private val contentText: String? by lazy {
        arguments?.getString("content")
    }
    private val confirmText: String? by lazy {
        arguments?.getString("confirm_text")
    }
    private val cancelText: String? by lazy {
        arguments?.getString("cancel_text")
    }
    private val extraText: String? by lazy {
        arguments?.getString("extra")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val inflate = inflater.inflate(R.layout.dia_update_version, container, false)
        binding = ConfirmDialogBinding2.bind(inflate)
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

        // An outside touch cancels the dialog, which runs neither action.
        alertDialog.setCanceledOnTouchOutside(true)
        return alertDialog
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super<DialogFragment>.onResume()
        val metrics: DisplayMetrics = requireContext().resources.displayMetrics
        val wm = dialog?.window
        // 83% of the screen width, truncated: 720 px gives 597 (from 597.6), with the height
        // wrapping the content.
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

        // Each label changes only when its key is present; otherwise the layout's own text stays.
        if (titleText != null) {
            binding!!.title.text = titleText
        }

        if (contentText != null) {
            binding!!.content.text = contentText
        }

        // confirm_text labels the negative view, whose click runs cancelAction; cancel_text labels
        // the positive view, whose click runs confirmAction.
        if (confirmText != null) {
            binding!!.negative.text = confirmText
        }

        if (cancelText != null) {
            binding!!.positive.text = cancelText
        }

        // Each action runs before the dismiss, while the dialog still shows.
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

    companion object {
        /** The dialog with its title, text and button labels under the keys it reads. */
        @JvmStatic
        fun newInstance(title: String, content: String, cancelText: String, confirmText: String, cancelable: Boolean = true) =
            UpdateVersionDialogFragment().apply {
                // A fresh Bundle under the keys the lazy properties read; arguments must be set
                // before the fragment is added, as they are here.
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                    putString("cancel_text", cancelText)
                    putString("confirm_text", confirmText)
                }
                // false makes the fragment mark its dialog non-cancelable, so back presses and
                // outside touches no longer close it.
                isCancelable = cancelable
            }
    }
}
