/*
 * Runs a two-step email change screen: the user first enters the current and new addresses, then
 * types a five-character code to confirm. The activity-scoped view model drives the flow through
 * its emailState LiveData and its Rx streams for user info, the code request, the result and error
 * codes, and this fragment only reacts by switching panels, toggling buttons and progress
 * indicators, and showing toasts. A 30-second countdown limits the resend link and starts once,
 * when the screen first reaches the code step. Every Rx subscription goes into the inherited
 * disposables collection.
 */
package com.fentalix.app.ui.settings.email.changeemail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jakewharton.rxbinding3.widget.textChanges
import com.fentalix.app.R
import androidx.viewbinding.ViewBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ui.settings.email.EmailState
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.math.min

import rd.VerifyCodeBinding
import rd.InputEmailBinding
import rd.ChangeEmailBinding

import a3.ToastUtil

@SensorsDataIgnoreTrackAppViewScreen
class ChangeEmailFragment : BaseBindingFragment<ViewBinding>() {

    /**
     * The view model is scoped to the host activity, so it is shared with anything else in that
     * activity and outlives this fragment's view. It is lazy, so it is first built on first use,
     * after the fragment is attached.
     */
    private val mViewModel by lazy {
        ViewModelProvider(requireActivity(), ChangeEmailViewModel.ViewModelFactory()).get(ChangeEmailViewModel::class.java)
    }

    /**
     * Filled from userInfoSuccess and used in the resend toast; until that stream emits it stays
     * empty.
     */
    private var userEmail = ""

    /**
     * onAttach overwrites this default from the fragment arguments.
     */
    private var codeType = "reset_email"

    /**
     * Both values are captured only in onVerifyClick, right before the verification request.
     */
    private var email = ""

    private var verifyCode = ""

    /**
     * Both panels are bound in onViewCreated, so the timer callbacks and click handlers assume
     * that has already run.
     */
    private lateinit var mInputEmailRoot: InputEmailBinding

    private lateinit var mVerifyCodeRoot: VerifyCodeBinding

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?) = ChangeEmailBinding.bind(inflater.inflate(R.layout.fragment_change_email, group, false))

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // With no arguments the default is kept, but a bundle without the key sets an empty
        // string.
        arguments?.run {
            codeType = getString("type_key_code_type") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks so the countdown does not keep updating a view that has been torn
        // down.
        verifyCodeTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // createBinding returns a ChangeEmailBinding, but the base class holds it as ViewBinding,
        // so each use needs this cast.
        mInputEmailRoot = (mBinding!! as ChangeEmailBinding).inputMailRoot
        mVerifyCodeRoot = (mBinding!! as ChangeEmailBinding).verifyCodeRoot

        // The screen always starts on the address panel; the emailState observer swaps to the code
        // panel later.
        mInputEmailRoot.root.visibility = View.VISIBLE
        mVerifyCodeRoot.root.visibility = View.GONE

        (mBinding!! as ChangeEmailBinding).toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // Assigning the flags replaces every existing paint flag, anti-aliasing included, which is
        // why anti-aliasing is turned back on in the next step.
        mVerifyCodeRoot.textResendEmail.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        mVerifyCodeRoot.textResendEmail.paint.isAntiAlias = true

        mVerifyCodeRoot.textResendEmail.setOnClickListener {
            ToastUtil.toast(requireContext(), getString(R.string.email_resend_toast, userEmail))

            // Each resend restarts the full 30-second countdown, which disables the link again.
            verifyCodeTimer.start()

            val disposable = mViewModel.sendBriefEmail()
                    .subscribe()

            disposables.add(disposable)
        }

        // Bound to the view lifecycle, so the panel swap is replayed when the view is recreated
        // and the state is already VERIFY_CODE.
        mViewModel.emailState.observe(viewLifecycleOwner, Observer {
            when (it) {
                EmailState.INPUT_EMAIL -> mInputEmailRoot.layoutInputEmail.setBackgroundResource(R.drawable.bg_email_edit)
                EmailState.VERIFY_CODE -> {
                    mInputEmailRoot.root.visibility = View.GONE
                    mVerifyCodeRoot.root.visibility = View.VISIBLE
                }
                else -> {}
            }
        })

        // hide() keeps this subscriber from casting the stream back to a subject, and observeOn
        // moves the view updates onto the main thread.
        val disposable = mViewModel.userInfoSuccess.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    userEmail = it.email
                    // Only the domain part of the current address is shown
                    mInputEmailRoot.textOldEmail.text = userEmail.subSequence(userEmail.indexOf("@"), userEmail.length).toString()
                }
        disposables.add(disposable)

        // textChanges emits the current text as soon as it is subscribed, so the Next button
        // starts disabled while either field is empty.
        val disposable1 = mInputEmailRoot.editCurrentEmail.textChanges()
                .subscribe { email ->
                    mInputEmailRoot.buttonEmailNext.isEnabled = email.isNotEmpty() && mInputEmailRoot.editNewEmail.text.toString().isNotEmpty()
                }
        disposables.add(disposable1)

        val disposable2 = mInputEmailRoot.editNewEmail.textChanges()
                .subscribe { email ->
                    mInputEmailRoot.buttonEmailNext.isEnabled = email.isNotEmpty() && mInputEmailRoot.editCurrentEmail.text.toString().isNotEmpty()
                }
        disposables.add(disposable2)

        val disposable3 = mViewModel.preVerifyCodeSuccess.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mInputEmailRoot.emailLoadingProgress.visibility = View.GONE
                    mInputEmailRoot.buttonEmailNext.isClickable = true
                    mInputEmailRoot.textSendCode.text = getString(R.string.email_send_code)
                    mInputEmailRoot.layoutInputEmail.setBackgroundResource(R.drawable.bg_email_edit)
                    // Repeated success events keep the current state and leave the running
                    // countdown alone instead of restarting it.
                    if (mViewModel.emailState.value != EmailState.VERIFY_CODE) {
                        mViewModel.emailState.value = EmailState.VERIFY_CODE
                        verifyCodeTimer.start()
                    }
                }
        disposables.add(disposable3)

        val disposable4 = mVerifyCodeRoot.editEmailCode.textChanges()
                .subscribe {
                    // The code length must be exactly 5. For example, four characters keep the
                    // button disabled, and five enable it.
                    mVerifyCodeRoot.buttonVerifyNext.isEnabled = it.length == 5
                    // Editing below five characters restores the accent colour, which clears the
                    // red set by the 9055 error branch.
                    if (it.length < 5) {
                        mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(resources.getColor(R.color.colorAccent))
                        mVerifyCodeRoot.editEmailCode.setTextPaintColor(resources.getColor(R.color.colorAccent))
                    }
                }

        disposables.add(disposable4)

        val disposable5 = mViewModel.changeEmailSuccess.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ToastUtil.toast(requireContext(), getString(R.string.email_change_success))
                    requireActivity().finish()
                }

        disposables.add(disposable5)

        // Error codes are handled by the current step: each branch undoes its own loading state so
        // the user can retry, then shows a toast.
        val disposable6 = mViewModel.handleReturnCode.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (mViewModel.emailState.value) {
                        EmailState.INPUT_EMAIL -> {
                            mInputEmailRoot.emailLoadingProgress.visibility = View.GONE
                            mInputEmailRoot.buttonEmailNext.isClickable = true
                            mInputEmailRoot.textSendCode.text = getString(R.string.email_send_code)
                            ToastUtil.toast(requireContext(), ToastUtil.getCodeErrorMsg(requireContext(), it.msg, it.returnCode))
                        }
                        EmailState.VERIFY_CODE -> {
                            mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
                            mVerifyCodeRoot.buttonVerifyNext.isClickable = true
                            // Only return code 9055 marks the typed code in red. Other codes just
                            // show the toast.
                            if (it.returnCode == 9055) {
                                mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(Color.parseColor("#FFFF6666"))
                                mVerifyCodeRoot.editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                            }
                            ToastUtil.toast(requireContext(), ToastUtil.getCodeErrorMsg(requireContext(), it.msg, it.returnCode))
                        }
                        else -> {
                        }
                    }
                }

        disposables.add(disposable6)
    }

    /**
     * Clicks on the button are blocked until handleReturnCode re-enables them or
     * changeEmailSuccess closes the activity.
     */
    fun onVerifyClick(view: View) {
        // The new address, as typed on the first step.
        email = mInputEmailRoot.editNewEmail.text.toString().trim()
        verifyCode = mVerifyCodeRoot.editEmailCode.text.toString()
        mVerifyCodeRoot.continueLoadingProgress.visibility = View.VISIBLE
        mVerifyCodeRoot.buttonVerifyNext.isClickable = false

        mViewModel.verifyEmailCodeFromChangEmail(email, verifyCode)
    }

    /**
     * Counts down RESEND_TIME_COUNTER (30000 ms) in 1000 ms steps and keeps the resend link
     * disabled until onFinish.
     */
    private val verifyCodeTimer = object : CountDownTimer(RESEND_TIME_COUNTER, 1000) {
        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (isDetached) return
            mVerifyCodeRoot.textResendEmail.isEnabled = false
            // Adding 1 rounds the seconds up. For example, 29400 ms gives 29400/1000 = 29, plus 1
            // is 30, and min(60, 30) shows 30.
            mVerifyCodeRoot.textResendEmail.text = getString(R.string.email_verify_code_resend_holder, min(RESEND_TIMER, millisUntilFinished / 1000 + 1).toString())
        }

        override fun onFinish() {
            // A detached fragment skips the update, since getString needs an attached host.
            if (isDetached) return
            mVerifyCodeRoot.textResendEmail.isEnabled = true
            mVerifyCodeRoot.textResendEmail.text = getString(R.string.email_verify_code_resend)
        }
    }

    companion object {
        /**
         * The countdown length in milliseconds. RESEND_TIMER is only the cap on the number of
         * seconds shown.
         */
        private const val RESEND_TIME_COUNTER = 30L * 1000L

        private const val RESEND_TIMER = 60L
    }
}
