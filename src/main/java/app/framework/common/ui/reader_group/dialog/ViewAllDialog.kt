/*
 * Shows a description passed in the arguments inside a dialog with a fullscreen theme, sized to
 * three quarters of the screen width, with a close button. A night-mode flag, also read from the
 * arguments, marks four views as selected, so any selected-state styling in their resources can
 * give them the night look. All the wiring happens in onViewCreated, and initViews stays empty.
 */
package app.framework.common.ui.reader_group.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import rd.DescViewAllBinding

class ViewAllDialog : BaseDialogFragment<ViewBinding>() {

    private val desc: String by lazy {
        // Falls back to an empty string when there are no arguments or no description, which
        // leaves the text view blank.
        arguments?.getString(EXTRA_DESCRIPTION) ?: ""
    }

    private val nightMode: Boolean by lazy {
        arguments?.getBoolean(EXTRA_NIGHT_MODE) ?: false
    }
    private val isNightMode: Boolean
        get() = nightMode


    companion object {

        private const val EXTRA_DESCRIPTION = "desc"
        private const val EXTRA_NIGHT_MODE = "nightMode"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return DescViewAllBinding.bind(
            inflater.inflate(
                R.layout.desc_view_all_dialog,
                container,
                false
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // The width is 75% of the display width in pixels, truncated: 1080 px gives 810 px. The
        // height wraps the text.
        val size = requireContext().resources.displayMetrics
        dialog?.apply {
            window?.setLayout(
                (size.widthPixels * 0.75).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!! as DescViewAllBinding).apply {
            tvDesc.text = desc
            btnClose.setOnClickListener {
                dismiss()
            }
            clNightMode.isSelected = (isNightMode)
            tvDesc.isSelected = (isNightMode)
            btnClose.isSelected = isNightMode
            tvViewAll.isSelected = isNightMode
        }
    }

    override fun initViews() {
    }
}
