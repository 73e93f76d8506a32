/*
 * Shows an exit dialog that offers ways to get vouchers: watching ads, a Tapjoy offerwall
 * placement, sharing, or cancelling. initViews attaches Tapjoy to the host activity and creates
 * the "Missions" placement, requesting content at once only if Tapjoy is already connected. Each
 * button invokes an optional callback that the host assigns and then dismisses the dialog. The
 * offerwall button instead shows the placement or records a request. onStart makes the dialog
 * closable only through its buttons and sizes it to 82% of the screen width, centred.
 */
package com.fentalix.app.ui.reader.dialog.exit

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import binding.ExitGetVouchersDialogBinding
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import config.ApiConfig
import androidx.viewbinding.ViewBinding
import widget.LoadingDialog

/**
 * The binding type is the generic ViewBinding, so initViews casts mBinding; createBinding must
 * return ExitGetVouchersDialogBinding for that cast to succeed.
 */
class ExitGetVouchersDialog : BaseDialogFragment<ViewBinding>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Passing false as attachToRoot returns the inflated view without adding it to the
        // container.
        return ExitGetVouchersDialogBinding.bind(
            inflater.inflate(
                R.layout.exit_get_vouchers_dialog,
                container,
                false
            )
        )
    }

    override fun initViews() {
        Tapjoy.setActivity(requireActivity())
        ApiConfig.tapjoyKey
        // This assignment fills the lateinit placement, so the get-vouchers click handler depends
        // on initViews having run first.
        mOfferwallPlacement = Tapjoy.getPlacement("Missions", OfferwallPlacementListener(this))
        // When Tapjoy is not connected, nothing is requested here, and a later tap on get-vouchers
        // makes the request instead.
        if (Tapjoy.isConnected()) {
            mOfferwallPlacement.requestContent()
        }
        (mBinding as ExitGetVouchersDialogBinding).apply {
            // The ad entry stays hidden unless the caller passes showWatchAds = true.
            exitGetVouchersAds.isVisible = showWatchAds
            // A null callback is skipped by ?.invoke, and the dialog still dismisses.
            watchAdsButton.setOnClickListener {
                onWatchAdsClick?.invoke()
                dismiss()
            }
            getVouchersButton.setOnClickListener {
                // Content not loaded yet is requested now and shown by the listener once ready.
                if (mOfferwallPlacement.isContentReady) {
                    mOfferwallPlacement.showContent()
                } else {
                    mOfferwallRequested = true
                    mOfferwallPlacement.requestContent()
                }
                // The dialog dismisses in both branches, even when content was only requested.
                dismiss()
                }

            exitGetVouchersAds.setOnClickListener {
                onGetAdsClick?.invoke()
                dismiss()
                }
            cancelButton.setOnClickListener {
                onCancelClick?.invoke()
                dismiss()
            }
            shareButton.setOnClickListener {
                onShareClick?.invoke()
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val currentDialog = dialog ?: return
        // With both cancel paths disabled, neither back nor an outside tap closes the dialog.
        currentDialog.setCancelable(false)
        currentDialog.setCanceledOnTouchOutside(false)
        val dm = resources.displayMetrics
        // For example, a 720 px wide screen gives (720 × 0.82).toInt() = 590 px.
        currentDialog.window?.setLayout((dm.widthPixels * 0.82f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        currentDialog.window?.setGravity(Gravity.CENTER)
    }

    var onWatchAdsClick: (() -> Unit)? = null
    var onGetAdsClick: (() -> Unit)? = null
    var onShareClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    lateinit var mOfferwallPlacement: TJPlacement
    /**
     * This is set to true when a tap found the content not ready and requested it; nothing in this
     * class resets it.
     */
    var mOfferwallRequested = false

    private val showWatchAds by lazy {
        // The value falls back to false both when the key is missing and when there are no
        // arguments.
        arguments?.getBoolean("showWatchAds", false) ?: false
    }

    private val chapterId by lazy {
        arguments?.getString("chapterId", "") ?: ""
    }

    private val chapterCode by lazy {
        arguments?.getInt("chapterCode", 0) ?: 0
    }

    private val bookId by lazy {
        arguments?.getString("bookId", "") ?: ""
    }

    private val mLoadingDialog by lazy {
        val loadingDialog = LoadingDialog(requireContext())
        loadingDialog.message = getString(R.string.loading_message)
        loadingDialog
    }
}
