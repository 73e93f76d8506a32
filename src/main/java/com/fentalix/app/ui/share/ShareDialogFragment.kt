/*
 * Shows a bottom-anchored share dialog built from its fragment arguments, which are the title,
 * description, image URL and link. Back presses and outside taps do not close it. The close and
 * share buttons dismiss it, and copy-link copies the link. The view binding exists only from
 * onCreateView to onDestroyView, and each argument is read lazily on first use.
 */
package com.fentalix.app.ui.share

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import binding.DialogShareLayoutBinding
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import kotlinx.coroutines.launch

@SensorsDataIgnoreTrackAppViewScreen
class ShareDialogFragment : DialogFragment() {

    /**
     * Built on first access, which needs an attached fragment because of requireContext().
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }
    private var _binding: DialogShareLayoutBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, because _binding is null there.
     */
    private val binding get() = _binding!!
    /**
     * A missing title or link becomes an empty string, while desc and imgUrl stay null when
     * absent.
     */
    private val title: String by lazy { arguments?.getString(ARG_TITLE) ?: "" }
    private val desc: String? by lazy { arguments?.getString(ARG_DESC) }
    private val imgUrl: String? by lazy { arguments?.getString(ARG_IMG_URL) }
    private val link: String by lazy { arguments?.getString(ARG_LINK) ?: "" }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(
            requireContext(),
            R.style.Theme_AppCompat_Dialog_Loading_Fullscreen
        ).apply {
            // Both calls together mean a back press or an outside touch leaves the dialog open.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogShareLayoutBinding.bind(
            inflater.inflate(
                R.layout.dialog_share_layout, container,
                false
            )
        )
        return binding.root
    }

    override fun onDestroyView() {
        // This keeps the loading dialog from outliving the view, and it creates the lazy dialog if
        // the dialog was never shown.
        loadingDialog.dismiss()
        _binding = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dismiss() }
        binding.shareButton.setOnClickListener {
            // The share dialog is dismissed before shareInfo runs, while the separate loading
            // dialog stays up until shareInfo returns.
            lifecycleScope.launch {
                loadingDialog.show()
                dismiss()
                shareInfo(title, desc, link, imgUrl)
                loadingDialog.dismiss()
            }
        }
        // If no link argument was given, an empty string is copied.
        binding.copyLinkButton.setOnClickListener { copyText(link) }
    }

    override fun onStart() {
        super.onStart()
        // The window size and gravity are set in onStart because the dialog's window exists only
        // after onCreateDialog. The dialog fills the width, wraps its height and sits at the
        // bottom.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val ARG_TITLE = "title"
        /**
         * The key's value is "des", so callers must pass this constant rather than a literal
         * "desc".
         */
        const val ARG_DESC = "des"
        const val ARG_IMG_URL = "img_url"
        const val ARG_LINK = "link"
    }
}
