/*
 * Shows the privacy agreement as a fixed-width dialog that cannot be cancelled, with tappable
 * links in its description text. Its agree and disagree buttons both use the SplashClickListener
 * type and are told apart by an index. The layout is inflated in onCreateView, wired up in
 * onViewCreated and sized in onStart, following the fragment lifecycle order. It also reports
 * itself to the Sensors Data SDK as the screen "privacy_agreement".
 */
package com.fentalix.app.ui.splash

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.PrivacyBinding
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import handlers.LinkClickHandler
import org.json.JSONObject
import richtext.RichTextParser
import util.DensityUtils

class PrivacyAgreementDialog : DialogFragment(), ScreenAutoTracker {


    override fun getScreenUrl(): String {
        return "privacy_agreement"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "privacy_agreement")
        }
    }

    /**
     * Set in onCreateView, so reading it before then throws.
     */
    lateinit var mBinding: PrivacyBinding

    var listener: SplashDispatcher? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent, so its width is applied to the dialog window in
        // onStart instead.
        mBinding = PrivacyBinding.bind(layoutInflater.inflate(R.layout.dialog_privacy_agreement, null, false))
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(DensityUtils.dp2px(300f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index 0 marks agree and index 1 marks disagree for the shared listener type.
        mBinding.privacyAgree.setOnClickListener(SplashClickListener(this, 0))
        mBinding.privacyDisagree.setOnClickListener(SplashClickListener(this, 1))
        val privacy = RichTextParser(getString(R.string.splash_privacy_desc))
        privacy.parse()
        privacy.onClick = LinkClickHandler(this, 27)
        // Without LinkMovementMethod, the clickable spans in the parsed text would not react to
        // taps.
        mBinding.privacyDesc.movementMethod = LinkMovementMethod.getInstance()
        mBinding.privacyDesc.text = privacy.res(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            // Cancelling and outside taps are both disabled, and key presses go to
            // BackKeyDismissListener instead.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnKeyListener(BackKeyDismissListener())
        }
    }

}
