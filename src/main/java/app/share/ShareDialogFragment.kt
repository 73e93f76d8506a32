/*
 * A share dialog that reads its title, des, img_url and link arguments lazily, the first time
 * ShareClickListener needs them. onCreateView inflates the layout and keeps the binding.
 * onViewCreated then gives each of the three buttons a ShareClickListener with its own type.
 * onStart lays the window full width at the bottom, and onDestroyView dismisses the loading dialog
 * the image path may have shown. The Sensors helpers get the fragment's lifecycle events by hand,
 * while automatic screen tracking is turned off for this class.
 */
package app.share

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.ShareDialogBinding
import com.fentalix.app.R
import com.fentalix.app.ui.payment.LoadingDialog
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@SensorsDataIgnoreTrackAppViewScreen
class ShareDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView and read with !! in onViewCreated, which runs after it.
     */
    var binding: ShareDialogBinding? = null
    /**
     * Each lazy value is computed once, on first read, by ShareArgumentSupplier with the matching
     * type.
     */
    val loadingDialog by lazy(ShareArgumentSupplier(this, 0))
    val titleArg by lazy(ShareArgumentSupplier(this, 1))
    val descriptionArg by lazy(ShareArgumentSupplier(this, 2))
    val imageUrlArg by lazy(ShareArgumentSupplier(this, 3))
    val linkArg by lazy(ShareArgumentSupplier(this, 4))

    override fun onDestroyView() {
        (loadingDialog as LoadingDialog).dismiss()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 80 is Gravity.BOTTOM, so the
                // dialog spans the width at the bottom. This is done in onStart, when the dialog's
                // window exists.
                window.setLayout(-1, -2)
                window.setGravity(80)
            }
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnFb.setOnClickListener(ShareClickListener(this, 0))
        binding!!.btnOthers.setOnClickListener(ShareClickListener(this, 1))
        binding!!.cancelButton.setOnClickListener(ShareClickListener(this, 2))
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bind = ShareDialogBinding.bind(inflater.inflate(R.layout.dialog_share_layout, container, false))
        binding = bind
        return bind.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
        // Neither the back key nor a touch outside closes it, so it closes only through the
        // dismiss calls in ShareClickListener.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes hide and show changes on to the analytics helper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        // Reports the pause to the analytics helper.
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // Reports the resume to the analytics helper.
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Passes the visibility hint on to the analytics helper.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
