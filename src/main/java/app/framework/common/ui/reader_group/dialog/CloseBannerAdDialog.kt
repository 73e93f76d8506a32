/*
 * A full-width dialog pinned to the bottom of the screen, offering three buttons. Each button runs
 * its own callback and then dismisses the dialog. The host must assign all three callbacks before
 * the dialog is shown, because they are lateinit and clicking an unassigned one throws
 * UninitializedPropertyAccessException.
 */
package app.framework.common.ui.reader_group.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import rd.CloseBannerAdBinding

class CloseBannerAdDialog : BaseDialogFragment<ViewBinding>() {

    private val watchAd: Boolean by lazy {
        arguments?.getBoolean(EXTRA_WATCH_AD, false) ?: false
    }
    lateinit var onCloseCallback: (() -> Unit)
    lateinit var onWatchAdCallback: (() -> Unit)
    lateinit var onDismissCallback: (() -> Unit)

    companion object {

        private const val EXTRA_WATCH_AD = "watch_ad"
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return CloseBannerAdBinding.bind(
            inflater.inflate(
                R.layout.close_banner_ad_dialog,
                container,
                false
            )
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The width spans the screen and the height follows the content, while the gravity
            // pins the window to the bottom edge.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun initViews() {
        (binding!! as CloseBannerAdBinding).apply {

            btnClose.setOnClickListener {
                // The callback runs before dismiss(), so the host's handler executes while the
                // dialog is still showing.
                onCloseCallback()
                dismiss()
            }
            btnWatchAd.setOnClickListener {
                onWatchAdCallback()
                dismiss()
            }
            btnDismiss.setOnClickListener {
                onDismissCallback()
                dismiss()
            }
        }
    }


}
