/*
 * Shows up to three top gift givers' avatars, a received-gift count and a send-gift button for a
 * book. bindData first hides all three avatar views, then reveals and loads one per list entry. It
 * then picks a singular or plural count string and wires each clickable view to a
 * TopFansClickListener carrying this item and one of the CLICK_ codes. rewardTopThree must be
 * assigned before bindData is called.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fentalix.app.R
import app.bookdetail.TopFansClickListener
import app.binding.BookDetailFansBinding
import app.model.RewardTopThree
import app.util2.Util

class DetailTopFansItem(context: Context) : FrameLayout(context, null, defaultValue) {
    private val binding: BookDetailFansBinding by lazy {
        BookDetailFansBinding.inflate(LayoutInflater.from(context), this, true)
    }
    lateinit var rewardTopThree: RewardTopThree
    var listenerSendGift: Function0<Any?>? = null
    var listenerLookTopFans : Function0<Any?>? = null

    fun bindData() {
         // Hiding first means a list of two entries leaves userHead3 hidden, even when the view
         // showed three avatars for an earlier book.
         binding.userHead1.visibility = View.GONE
         binding.userHead2.visibility = View.GONE
         binding.userHead3.visibility = View.GONE
         rewardTopThree.list.forEachIndexed { index, item ->
             when(index){
                 0 ->{ binding.userHead1.visibility = View.VISIBLE}
                 1 ->{ binding.userHead2.visibility = View.VISIBLE}
                 2 ->{ binding.userHead3.visibility = View.VISIBLE}
             }
             // The result of Util.glideOp is cast to RequestOptions, and a failed avatar load
             // falls back to img_user.
             Glide.with(this)
                 .load(item.avatarUrl)
                 .apply(
                     (Util.glideOp(R.drawable.img_user) as RequestOptions)
                         .error(R.drawable.img_user)
                 )
                 .into(when(index){
                     0 ->{ binding.userHead1}
                     1 ->{ binding.userHead2}
                     else ->{ binding.userHead3}
                 })

         }

        // The count chooses the wording, but the number shown is fuzzyRewardNum: rewardNum 5 picks
        // gifts_received, while 1 or 0 picks gift_received.
        val s: String = if (rewardTopThree.rewardNum > 1) {
            context.getString(R.string.gifts_received)
                .format(rewardTopThree.fuzzyRewardNum)
        } else {
            context.getString(R.string.gift_received)
                .format(rewardTopThree.fuzzyRewardNum)
        }
        binding.sendNum.text = s


        // Every listener holds this item plus a distinct code from 0 to 4, so taps on different
        // views are told apart by their code.
        binding.sendNum.setOnClickListener(TopFansClickListener(this, CLICK_SEND_NUM))
        binding.userHead1.setOnClickListener(TopFansClickListener(this, CLICK_USER_HEAD_1))
        binding.userHead2.setOnClickListener(TopFansClickListener(this, CLICK_USER_HEAD_2))
        binding.userHead3.setOnClickListener(TopFansClickListener(this, CLICK_USER_HEAD_3))
        binding.bookDetailSendGift.setOnClickListener(TopFansClickListener(this, CLICK_SEND_GIFT))
    }

    companion object {
        private const val defaultValue = 0
        const val CLICK_SEND_NUM = 0
        const val CLICK_USER_HEAD_1 = 1
        const val CLICK_USER_HEAD_2 = 2
        const val CLICK_USER_HEAD_3 = 3
        const val CLICK_SEND_GIFT = 4
    }
}
