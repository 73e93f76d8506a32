/*
 * Shows the push notification tip. The left button only closes it, while the right button closes
 * it and opens the system notification settings, both through MainClickListener. Back presses and
 * outside taps do not close it. Every dismissal stores a time under "show_push_notice", which
 * MainViewModel.getLastNoticeTime reads back.
 */
package com.fentalix.app.ui.main

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.NoticeTipsBinding
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import java.util.concurrent.TimeUnit
import app.provider3.ServiceLocator

internal class NoticeTipsDialogFragment : BaseDialogFragment<NoticeTipsBinding>() {

    override fun initViews() {
        binding.leftButton.setOnClickListener(MainClickListener(this, 0))
        binding.rightButton.setOnClickListener(MainClickListener(this, 1))
    }

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): NoticeTipsBinding {
        return NoticeTipsBinding.bind(
            layoutInflater.inflate(R.layout.notice_tips_dialog, viewGroup, false)
        )
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            val displayMetrics = resources.displayMetrics
            // Width is 83% of the screen, truncated. For example, 1080 px gives 896 px.
            dialog.window?.setLayout((displayMetrics.widthPixels * 0.83f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        var currentTimeMillis = System.currentTimeMillis()
        // With the box checked, the stored time is six days ahead of now.
        if (binding.noticeCheck.isChecked) {
            currentTimeMillis += TimeUnit.DAYS.toMillis(6)
        }

        ServiceLocator.provideTaskRepository().coreStore.preferences.putLong(currentTimeMillis, "show_push_notice")
    }
}
