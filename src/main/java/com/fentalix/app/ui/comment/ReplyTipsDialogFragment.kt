/*
 * Shows the comment_reply_tips layout as a full-width dialog, fills in a sample time label and
 * loops a vertical nudge on the guide view. onCreateView inflates the binding, onViewCreated
 * starts the animator, and onDismiss cancels it. Tapping itemLayout dismisses the dialog.
 */
package com.fentalix.app.ui.comment

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentalix.app.R
import app.binding.CommentItemBinding2

// 评论回复提示对话框，带有上下往复的引导动画。
class ReplyTipsDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var mBinding: CommentItemBinding2
    /**
     * Null until onViewCreated; it is kept so onDismiss can stop the endless loop.
     */
    var animator: ObjectAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with no parent, so the width comes from onStart and not from a
        // container.
        mBinding = CommentItemBinding2.bind(layoutInflater.inflate(R.layout.comment_reply_tips, null, false))
        return mBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        animator?.run { if (isRunning) cancel() }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_CommentFullscreen)
    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog's window exists: full width, height fitted to the
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The time shown is always 2 followed by the minutes string.
        mBinding.time.text = "2 ${getString(R.string.relative_time_minutes)}"
        mBinding.itemLayout.setOnClickListener { dismiss() }

        // 给提示视图添加上下往复的位移动画
        animator = ObjectAnimator.ofPropertyValuesHolder(mBinding.guide, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 30f, 0f)).also {
            // Each pass takes 800 ms. With REVERSE and INFINITE, the view moves 30 to 0 and back
            // to 30 every 1.6 s until it is cancelled.
            it.duration = 800L
            it.repeatCount = ObjectAnimator.INFINITE
            it.repeatMode = ObjectAnimator.REVERSE
            it.start()
        }
    }
}
