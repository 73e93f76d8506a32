/*
 * A bottom-anchored, full-width exit confirmation dialog built on BaseDialogFragment.
 * createBinding inflates the layout, onViewCreated wires both buttons to ExitClickListener
 * instances, and onResume sizes the window.
 */
package app.dialog2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import app.binding.ExitDialogBinding
import state.DialogStateHolder

class ExitDialogFragment : BaseDialogFragment<ExitDialogBinding>() {
    var dialogState: DialogStateHolder? = null
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ExitDialogBinding {
        return ExitDialogBinding.bind(inflater.inflate(R.layout.dialog_exit, container, false))
    }

    override fun initViews() {

    }

    override fun onResume() {
        super.onResume()
        // Width fills the screen and height wraps the content. This is re-applied on every resume,
        // after the dialog and its window exist.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons use the same listener type, which receives this fragment and is told apart
        // only by the integer passed with it.
        binding!!.exitOk.setOnClickListener(
            ExitClickListener(this, 0)
        )
        binding!!.exitCancel.setOnClickListener(
            ExitClickListener(this, 1)
        )
    }
}
