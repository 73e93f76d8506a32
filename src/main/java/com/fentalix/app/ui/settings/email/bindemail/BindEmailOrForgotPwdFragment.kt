/*
 * Runs a three-panel email flow in which the user enters an email address, then a five-character
 * verification code, then a password. The view model comes from the activity, and the fragment
 * watches its currentStateLiveData through StateObserver. Its Rx streams report results and
 * errors, and the fragment answers by hiding the spinner and making the button clickable again on
 * the panel that sent the request. The type read from the arguments picks the toolbar title and is
 * passed to setEmailPass. Every Rx subscription is added to disposables, and the resend countdown
 * is cancelled in onDestroyView.
 */
package com.fentalix.app.ui.settings.email.bindemail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.jakewharton.rxbinding3.widget.textChanges
import com.fentalix.app.R
import androidx.viewbinding.ViewBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ui.settings.email.EmailState
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlin.math.min

import rd.BindEmailBinding
import rd.InputEmailBinding
import rd.SetPwdBinding
import rd.VerifyCodeBinding
import xd.Observable
import scheduler.SchedulerProvider
import a3.MessageMapper
import group.deny.app.util.KeyboardUtils

@SensorsDataIgnoreTrackAppViewScreen
class BindEmailOrForgotPwdFragment : BaseBindingFragment<ViewBinding>() {
    /**
     * Scoped to requireActivity(), so this fragment shares one BindEmailViewModel instance with
     * its activity. Being lazy, it is only built on first use, after the fragment is attached.
     */
    val mViewModel by lazy {
        ViewModelProvider(requireActivity(), BindEmailViewModel.Factory()).get(BindEmailViewModel::class.java)
    }

    lateinit var mInputEmailRoot: InputEmailBinding
    lateinit var mVerifyCodeRoot: VerifyCodeBinding
    lateinit var mSetPwdRoot: SetPwdBinding

    /**
     * submitPassword reads email and code as they are at submit time and sends them to
     * setEmailPass. Both start empty.
     */
    var email: String = ""
    var code: String = ""
    var type: String = ""


    /**
     * Runs for 30 s and ticks every second. The label shows millisUntilFinished / 1000 + 1
     * seconds, so 29500 ms shows 30 and 400 ms shows 1, and 0 is never shown before onFinish.
     */
    private val resendTimer = object : CountDownTimer(30000L, 1000L) {
        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (!isDetached) {
                mVerifyCodeRoot.btnResend.isEnabled = false
                mVerifyCodeRoot.btnResend.text = getString(
                    R.string.email_verify_code_resend_holder,
                    min(60L, millisUntilFinished / 1000 + 1).toString()
                )
            }
        }

        // The countdown has ended, so resend is enabled again and its label goes back to the plain
        // resend text.
        override fun onFinish() {
            if (!isDetached) {
                mVerifyCodeRoot.btnResend.isEnabled = true
                mVerifyCodeRoot.btnResend.text = getString(R.string.email_verify_code_resend)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return BindEmailBinding.bind(inflater.inflate(R.layout.fragment_bind_email, container, false))
    }

    /**
     * If there are no arguments or no "type_key_code_type" key, type stays "". That value falls to
     * the else branch of the toolbar title switch and is passed to setEmailPass as it is.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            type = getString("type_key_code_type") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending ticks from writing to the resend button once the view has been destroyed.
        resendTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // On every resume it waits 400 ms, then focuses the email field and opens the keyboard on
        // the UI scheduler. The subscription is added to disposables.
        Observable.timer(400L, TimeUnit.MILLISECONDS)
            .observeOn(SchedulerProvider.ui())
            .doOnNext {
                mInputEmailRoot.editEmail.requestFocus()
                KeyboardUtils.showSoftInput(mInputEmailRoot.editEmail, true)
            }.subscribe().apply {
                disposables.add(this)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createBinding always returns a BindEmailBinding, so this cast holds. All three
        // sub-bindings must be assigned here, before any listener or stream below touches them.
        mInputEmailRoot = (mBinding!! as BindEmailBinding).inputMailRoot
        mVerifyCodeRoot = (mBinding!! as BindEmailBinding).verifyCodeRoot
        mSetPwdRoot = (mBinding!! as BindEmailBinding).setPwdRoot


        // The flow starts on the email panel. The other two panels stay hidden until the state
        // changes.
        mInputEmailRoot.root.visibility = View.VISIBLE
        mVerifyCodeRoot.root.visibility = View.GONE
        mSetPwdRoot.root.visibility = View.GONE

        val toolbar = (mBinding!! as BindEmailBinding).toolbar

        toolbar.apply {
            setNavigationOnClickListener {
                activity?.finish()
            }
        }

        mVerifyCodeRoot.btnResend.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mVerifyCodeRoot.btnResend.paint.isAntiAlias = true
        mVerifyCodeRoot.btnResend.setOnClickListener(ResendClickListener(this, 0))

        // Picks the toolbar title from type. "reset_pass" and "retrieve_pass" share the
        // reset-password title, and any other value gets the bind title.
        when (type) {
            "bind" -> toolbar.title = getString(R.string.account_email_to_connect)
            "reset_pass" -> toolbar.title = getString(R.string.account_reset_password)
            "reset_email" -> toolbar.title = getString(R.string.email_change_email)
            "retrieve_pass" -> toolbar.title = getString(R.string.account_reset_password)
            else -> toolbar.title = getString(R.string.account_email_to_connect)
        }


        mViewModel.currentStateLiveData.observe(viewLifecycleOwner, StateObserver(this, 0))
        // The clear icon shows whenever the field has text. Next is enabled only when the whole
        // text matches Android's EMAIL_ADDRESS pattern.
        mInputEmailRoot.editEmail.textChanges()
            .doOnNext {
                mInputEmailRoot.clearText.isVisible = it.isNotEmpty()
                mInputEmailRoot.btnNext.isEnabled = Patterns.EMAIL_ADDRESS.matcher(it).matches()
            }.subscribe().apply {
                disposables.add(this)
            }

        // Whatever this stream emits, the send-code UI is reset. If the state is not yet
        // VERIFY_CODE, the state moves there and the resend countdown starts. When the state is
        // already VERIFY_CODE, the countdown is not restarted from here.
        mViewModel.sendVerifyCodeErrorData.hide().observeOn(SchedulerProvider.ui())
            .doOnNext {
                mInputEmailRoot.emailLoadingProgress.visibility = View.GONE
                mInputEmailRoot.tvSendCode.text = getString(R.string.email_send_code)
                mInputEmailRoot.btnNext.isClickable = true
                if (mViewModel.currentStateLiveData.value != EmailState.VERIFY_CODE) {
                    mViewModel.currentStateLiveData.value = EmailState.VERIFY_CODE
                    resendTimer.start()
                }
            }.subscribe().apply {
                disposables.add(this)
            }

        mVerifyCodeRoot.editEmailCode.let {
            it.textChanges()
                .doOnNext { s ->
                    mVerifyCodeRoot.btnNext.isEnabled = s.length == 5


                    // Any length under five puts the accent colours back, which clears the red
                    // that a 9055 error sets once the user deletes a character.
                    if (s.length < 5) {
                        mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(resources.getColor(R.color.colorAccent))
                        mVerifyCodeRoot.editEmailCode.setTextPaintColor(resources.getColor(R.color.colorAccent))
                    }
                }.subscribe().apply {
                    disposables.add(this)
                }
        }

        // An emission here hides the verify panel's spinner and makes its Next button clickable
        // again.
        mViewModel.resendErrorData.hide().observeOn(SchedulerProvider.ui())
            .doOnNext {
                mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
                mVerifyCodeRoot.btnNext.isClickable = true
            }.subscribe().apply {
                disposables.add(this)
            }

        // First the spinner and the submit button are reset, then the activity is finished.
        // Success ends the whole flow.
        mViewModel.setPwdSuccessData.hide().observeOn(SchedulerProvider.ui())
            .doOnNext {
                mSetPwdRoot.completeLoadingProgress.visibility = View.GONE
                mSetPwdRoot.btnSubmit.isClickable = true
            }
            .doOnNext {
                requireActivity().finish()
            }.subscribe().apply {
                disposables.add(this)
            }

        mSetPwdRoot.editPwd.textChanges()
            .doOnNext {
                // Only emptiness is checked here. The full password rule is applied in
                // submitPassword when the user submits.
                mSetPwdRoot.btnSubmit.isEnabled = it.isNotEmpty()
            }.subscribe().apply {
                disposables.add(this)
            }

        // The current state picks which panel's spinner and button to reset before the mapped
        // error message is shown as a toast. A null or any other state does nothing.
        mViewModel.anyErrorData.hide().observeOn(SchedulerProvider.ui())
            .doOnNext {
                when (mViewModel.currentStateLiveData.value) {
                    EmailState.INPUT_EMAIL -> {
                        mInputEmailRoot.emailLoadingProgress.visibility = View.GONE
                        mInputEmailRoot.tvSendCode.text = getString(R.string.email_send_code)
                        mInputEmailRoot.btnNext.isClickable = true
                        MessageMapper.showToast(
                            requireContext(),
                            MessageMapper.getErrorMessage(requireContext(), it.message, it.code)
                        )
                    }

                    EmailState.VERIFY_CODE -> {
                        mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
                        mVerifyCodeRoot.btnNext.isClickable = true
                        // Error code 9055 turns the code field's highlight and text red, while any
                        // other code only shows the toast.
                        if (it.code == 9055) {
                            mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(
                                Color.parseColor(
                                    "#FFFF6666"
                                )
                            )
                            mVerifyCodeRoot.editEmailCode.setTextPaintColor(
                                Color.parseColor(
                                    "#FFFF6666"
                                )
                            )
                        }
                        MessageMapper.showToast(
                            requireContext(),
                            MessageMapper.getErrorMessage(requireContext(), it.message, it.code)
                        )
                    }

                    EmailState.SET_PWD -> {
                        mSetPwdRoot.completeLoadingProgress.visibility = View.GONE
                        mSetPwdRoot.btnSubmit.isClickable = true
                        MessageMapper.showToast(
                            requireContext(),
                            MessageMapper.getErrorMessage(requireContext(), it.message, it.code)
                        )
                    }

                    else -> {}
                }

            }.subscribe().apply {
                disposables.add(this)
            }
    }
    companion object {
        const val INITIAL_INDEX = 0

        /**
         * If the password matches the rule, it shows the spinner, blocks further clicks and calls
         * setEmailPass. The result comes back through setPwdSuccessData or anyErrorData. If it
         * does not match, the input gets the error background and a toast is shown. The click is
         * tracked in both cases.
         */
        @JvmStatic
        fun submitPassword(fragment: BindEmailOrForgotPwdFragment, view: View) {
            // 6-16 characters, no CJK or whitespace, not only letters, only digits or only symbols
            val regex =
                "(?!.*[\\u4E00-\\u9FA5\\s])(?!^[a-zA-Z]+\$)(?!^[\\d]+\$)(?!^[^a-zA-Z\\d]+\$)^.{6,16}\$"
            // For example, "abc123" passes, "abcdef" fails as letters only, "12345" fails on
            // length, and "abc 123" fails because of the space.
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(fragment.mSetPwdRoot.editPwd.text.toString())
            if (matcher.matches()) {
                fragment.mSetPwdRoot.completeLoadingProgress.visibility = View.VISIBLE
                fragment.mSetPwdRoot.btnSubmit.isClickable = false
                fragment.mViewModel.setEmailPass(
                    fragment.email,
                    fragment.code,
                    fragment.mSetPwdRoot.editPwd.text.toString(),
                    fragment.type
                )
            } else {
                fragment.mSetPwdRoot.pwdInputLayout.setBackgroundResource(R.drawable.bg_email_edit_error)
                MessageMapper.showToast(fragment.requireContext(), fragment.getString(R.string.email_pwd_invalid))
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
