/*
 * A one-second countdown shared by three screens, with kind choosing what it drives. Kind 0
 * updates the splash countdown number, then on finish clears the splash fragment's subscriptions
 * and opens the main screen with no splash act. The other kinds disable the email verify-code
 * resend button with a seconds label, then re-enable it on finish. The owner is cast to the
 * fragment type for its kind: 1 means BindEmailFragment, and any other non-zero kind means
 * ChangeEmailFragment, so a mismatched pair throws ClassCastException.
 */
package com.fentalix.app.ui.splash

import android.os.CountDownTimer
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import app.ui.emailbind.BindEmailFragment
import emailchange.ChangeEmailFragment
import slideanim.SlideAnimatedFragment
import kotlin.math.min

class SplashCountdownTimer private constructor(val kind: Int, val owner: BaseBindingFragment<*>, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {
    constructor(owner: SplashFragment, millisInFuture: Long) : this(0, owner, millisInFuture)
    /**
     * Email screens always count 30000 ms; kind must be non-zero here, or the owner would be cast
     * to SplashFragment.
     */
    constructor(owner: SlideAnimatedFragment<*>, kind: Int) : this(kind, owner, 30000L)
    override fun onFinish() {
        when (kind) {
            0 -> {
                val owner = owner as SplashFragment
                owner.disposables.clear()
                owner.navigateToMain("")
            }
            1 -> {
                val owner = owner as BindEmailFragment
                // The detached check skips the button update once the fragment is detached, but
                // the timer itself keeps running.
                if (!owner.isDetached) {
                    owner.mVerifyCodeRoot.resendButton.isEnabled = true
                    owner.mVerifyCodeRoot.resendButton.text = owner.getString(R.string.email_verify_code_resend)
                }
            }
            else -> {
                val owner = owner as ChangeEmailFragment
                if (!owner.isDetached) {
                    owner.mVerifyCodeRoot.resendButton.isEnabled = true
                    owner.mVerifyCodeRoot.resendButton.text = owner.getString(R.string.email_verify_code_resend)
                }
            }
        }
    }
    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            // Shows whole seconds rounded up, so with 2300 ms left it shows 2300 / 1000 + 1 = 3.
            0 -> {
                (owner as SplashFragment).mBinding!!.splashCountdownNum.text = ((millisUntilFinished / 1000) + 1L).toString()
            }
            1 -> {
                val owner = owner as BindEmailFragment
                if (!owner.isDetached) {
                    owner.mVerifyCodeRoot.resendButton.isEnabled = false
                    // The value is capped at 60 seconds; with 29500 ms left the label gets 29 + 1
                    // = 30.
                    owner.mVerifyCodeRoot.resendButton.text = owner.getString(R.string.email_verify_code_resend_holder, (min(60L, (millisUntilFinished / 1000) + 1L)).toString())
                }
            }
            else -> {
                val owner = owner as ChangeEmailFragment
                if (!owner.isDetached) {
                    owner.mVerifyCodeRoot.resendButton.isEnabled = false
                    owner.mVerifyCodeRoot.resendButton.text = owner.getString(R.string.email_verify_code_resend_holder, (min(60L, (millisUntilFinished / 1000) + 1L)).toString())
                }
            }
        }
    }
}
