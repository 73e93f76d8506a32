/*
 * Shows a dialog after a successful recharge, stating how many reward events the given
 * DialogRecommend carries and filling up to two reward cards with image, name and condition.
 * recommend must be set before initViews runs, or no event text is filled in. Button and
 * background clicks go to PaymentDialogClickListener instances, and each dismissal calls
 * onDismissCallback with true.
 */
package com.fentalix.app.ui.payment.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import com.elritix.domain.model.DialogRecommend
import app.binding.DialogRechargeBinding
import richtext.RichTextParser
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class RechargeSuccessDialog : BaseDialogFragment<DialogRechargeBinding>() {

    /**
     * Cleared in onDestroy, so anything added here lives as long as the fragment rather than its
     * view.
     */
    val disposables2 = io.reactivex.disposables.CompositeDisposable()

    var recommend: DialogRecommend? = null

    var onDismissCallback: Function1<Any?, Any?> = FeedbackMapper(9)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRechargeBinding {
        // The view is inflated with the fragment's own layoutInflater, without a parent and with
        // attachToRoot false; the inflater and container arguments are not used.
        return DialogRechargeBinding.bind(layoutInflater.inflate(R.layout.dialog_recharge_success, null, false))
    }

    override fun initViews() {
        isCancelable = true

        recommend?.event?.let { event ->
            val events = event.eventList
            // The count is the full list size, so with five events the text says five even though
            // at most two cards get filled.
            binding.descText.text = requireContext().getString(R.string.recharge_success_value, events.size)

            // Only the first two events have a slot in the layout
            events.forEachIndexed { index, dialogEvent ->
                if (index == 0) {
                    // Only the first event also supplies the validity days for the coupon text.
                    binding.couponText.text = requireContext().getString(R.string.recharge_success_value_days, dialogEvent.validDay)
                    Glide.with(requireContext()).load(dialogEvent.img).placeholder(R.drawable.ic_mine_vouchers).error(R.drawable.ic_mine_vouchers).transition(DrawableTransitionOptions.withCrossFade()).into(binding.includeFirst.cover)
                    binding.includeFirst.name.text = RichTextParser(dialogEvent.prizeName).apply { parse() }.build(requireContext())
                    binding.includeFirst.desc.text = RichTextParser(dialogEvent.prizeCondition).apply { parse() }.build(requireContext())
                    // A card is made visible only here, when an event exists for it.
                    binding.includeFirst.container.visibility = View.VISIBLE
                } else if (index == 1) {
                    Glide.with(requireContext()).load(dialogEvent.img).placeholder(R.drawable.ic_mine_vouchers).error(R.drawable.ic_mine_vouchers).transition(DrawableTransitionOptions.withCrossFade()).into(binding.includeSecond.cover)
                    binding.includeSecond.name.text = RichTextParser(dialogEvent.prizeName).apply { parse() }.build(requireContext())
                    binding.includeSecond.desc.text = RichTextParser(dialogEvent.prizeCondition).apply { parse() }.build(requireContext())
                    binding.includeSecond.container.visibility = View.VISIBLE
                }
            }
        }

        binding.positiveButton.setOnClickListener(PaymentDialogClickListener(this, 0))
        binding.container.setOnClickListener(PaymentDialogClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables2.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal on every dismissal, whatever caused it, always passing
        // true.
        onDismissCallback.invoke(true)
    }
}
