/*
 * Implements one callback type for the comment edit dialog, where the integer action chosen at
 * construction decides how invoke treats its argument and what it returns. Actions 0 to 2 dismiss
 * the owner, read the trimmed input text, and validate that text, returning true only when it
 * passes. Action 3 submits, either through the score view when the star rating changed or directly
 * to the comment view model when it did not. Actions 4 and 5 keep the character counter and the
 * 500-character cap in step with the input. The last two branches handle results by re-enabling
 * the controls or storing the returned score level. Each branch casts its argument to the type it
 * expects, so a mismatched argument throws ClassCastException.
 */
package com.fentalix.app.ui.bookdetail

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.view.View
import android.view.animation.LinearInterpolator

import app.dispatch4.MessageBanner
import app.model.UserScoreInfo
import app.resource.ComponentResource
import resource.SuccessState

import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R

import rx.textview.TextViewAfterTextChangeEvent


internal class CommentInputCallback(
    val owner: CommentEditDialogFragment,
    val action: Int
) :
    Function1<Any?, Any?> {
    override fun invoke(any: Any?): Any? {
        return when (action) {
            0 -> {
                any as Unit
                owner.dismiss()
            }
            1 -> {
                any as Unit
                owner.mBinding.commentEditInput.text.toString().trim()
            }
            2 -> {
                any as String
                when {
                    // The spam pattern is checked first, so matching text gets the rule message
                    // even when it is also too short.
                    CommentEditDialogFragment.spamPattern.matches(any) -> {
                        UiHelpers.showShortToast(
                            owner.requireContext(),
                            owner.context?.getString(R.string.message_comment_error_rule)
                        )
                        false
                    }
                    // Six characters or fewer fails: "abcdef" is rejected, while a seven-character
                    // text passes.
                    any.length <= 6 -> {
                        UiHelpers.showShortToast(
                            owner.requireContext(),
                            owner.context?.getString(R.string.post_comments_more)
                        )
                        false
                    }
                    else -> {
                        true
                    }
                }
            }
            3 -> {
                any as String?
                val binding = owner.mBinding
                // The star rating is truncated to an Int and compared with owner.currentScore,
                // which the final branch sets from a successful score response.
                val rating = binding.scoreView.binding.rating.rating.toInt()
                // A changed rating goes through scoreView.submitScore, with a listener carrying the
                // comment text. An unchanged rating posts the comment directly.
                if (rating != owner.currentScore) {
                    // A fully opaque submit button is taken as the sign that submitting is
                    // allowed; both inputs stay disabled until a result branch re-enables them.
                    if (binding.commentEditSubmit.alpha == 1.0f) {
                        binding.commentEditSubmit.setEnabled(false)
                        binding.commentEditInput.setEnabled(false)
                        binding.scoreView.setOnSubmitListener(
                            MessageBanner(18, owner, any)
                        )
                        binding.scoreView.submitScore()
                    } else {
                        // Instead of submitting, the input pulses: its scale goes 1, 1.08, 1,
                        // 1.08, 1 over 500 ms, so each of the four linear segments takes 125 ms.
                        val animatorSet = ObjectAnimator.ofPropertyValuesHolder(
                            binding.commentEditInput,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1.0f, 1.08f, 1f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1.0f, 1.08f, 1f)
                        )
                        animatorSet.duration = 500
                        animatorSet.interpolator = LinearInterpolator()
                        animatorSet.start()
                    }
                } else {
                    if (binding.commentEditSubmit.alpha == 1.0f) {
                        binding.commentEditSubmit.setEnabled(false)
                        binding.commentEditInput.setEnabled(false)
                        owner.commentViewModel.value.postComment(
                            1,
                            owner.bookId.value,
                            null,
                            any!!,
                            null,
                            null,
                            null,
                            null
                        )
                    } else {
                        // With no prior score, the star view pulses to point at the missing
                        // rating; otherwise the text input does.
                        val editText =
                            if (owner.currentScore == 0) binding.scoreView.starView else binding.commentEditInput
                        val animatorSet = ObjectAnimator.ofPropertyValuesHolder(
                            editText,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1.0f, 1.08f, 1f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1.0f, 1.08f, 1f)
                        )
                        animatorSet.duration = 500
                        animatorSet.interpolator = LinearInterpolator()
                        animatorSet.start()
                    }
                }
                Unit
            }
            4 -> {
                any as TextViewAfterTextChangeEvent
                val binding = owner.mBinding
                // The counter shows the current length, or 0 when there is no editable text, and
                // its colour switches once the length is above zero; updateSubmitButton then
                // re-evaluates the button state.
                binding.commentEditCount.text =
                    any.editable?.length?.toString() ?: ("0")
                binding.commentEditCount.setTextColor(
                    Color.parseColor(
                        if ((any.editable?.length
                                ?: 0) > 0
                        ) "#FFAB52FF" else "#666666"
                    )
                )
                owner.updateSubmitButton()
                Unit
            }
            5 -> {
                any as TextViewAfterTextChangeEvent
                val binding = owner.mBinding
                binding.commentEditCount.text = ("500")
                // Removes everything from index 500 to the end; for a 512-character text that
                // deletes 12 characters and leaves exactly 500.
                any.editable?.delete(
                    500,
                    any.editable?.length ?: 0
                )
                Unit
            }
            6 -> {
                any as ComponentResource<*>
                val binding = owner.mBinding
                // Runs for any result state, so a failed request also unlocks the input and the
                // submit button.
                binding.commentEditSubmit.setEnabled(true)
                binding.commentEditInput.setEnabled(true)
                Unit
            }
            else -> {
                any as ComponentResource<*>
                // Only a successful response with non-null data changes currentScore, which the
                // submit branch compares against the star rating.
                if (any.state == SuccessState.instance) {
                    val userScore =
                        any.data as UserScoreInfo?
                    if (userScore != null) {
                        owner.currentScore = userScore.level
                        owner.updateSubmitButton()
                    }
                }
                Unit
            }
        }
    }
}
