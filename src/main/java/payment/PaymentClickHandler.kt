/*
 * Routes clicks for many payment, reader, dialog and ranking views through one
 * View.OnClickListener, picking the action by the integer kind given at construction. Each branch
 * casts target to the type that kind expects, runs that object's callback, dismissal or reload,
 * and then reports the click to the analytics auto-track helper. A kind paired with the wrong
 * target type fails with a ClassCastException at click time, and any kind outside 0 to 18 is
 * treated as a ranking item.
 */
package payment

import actiondialog.ActionType4Holder
import actiondialog.UserActionDialogFragment
import android.view.View
import app.framework.common.ui.reader_group.ReaderActionFunction
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentBanner
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelDialogItem
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuDialogItem
import app.channel.HomeFragment
import com.fentalix.app.ui.payment.epoxy_models.PaymentBanner
import com.fentalix.app.ui.payment.epoxy_models.PaymentChannelItem
import com.fentalix.app.ui.payment.epoxy_models.PaymentFuelBagSkuItem
import com.fentalix.app.ui.payment.epoxy_models.PaymentSkuDialogItem
import com.fentalix.app.ui.payment.epoxy_models.PaymentSkuItem
import com.fentalix.app.ui.ranking.epoxy_models.BookRankingItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.dialog.RulesDialogFragment
import androidx.fragment.app.DialogFragment
import com.fentalix.app.ui.main.NoticeTipsDialogFragment

/**
 * target is held as Any, so the pairing of kind and target is checked only by the cast inside
 * onClick.
 */
class PaymentClickHandler(val target : Any, val kind : Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Tracking runs after the callback in every branch, so a callback that throws leaves
            // the click unrecorded.
            0 -> {
                (target as PaymentBanner).listener?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                (target as PaymentChannelItem).run {
                    // Passes the item's own channel to its listener, so each handler instance
                    // serves exactly one item.
                    listener?.invoke(paymentChannel)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            2 -> {
                (target as PaymentFuelBagSkuItem).listener?.onClick(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            3 -> {
                (target as PaymentSkuDialogItem).run {
                    listener?.invoke(prizeIndex)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            4 -> {
                (target as PaymentSkuItem).run {
                    listener?.invoke(product)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            5 -> {
                (target as RulesDialogFragment).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            6 -> {
                (target as NoticeTipsDialogFragment).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            7 -> {
                (target as DialogFragment).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // Kinds 8 to 12 behave the same: each invokes a ReaderActionFunction with no argument.
            8 -> {
                (target as ReaderActionFunction).invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            9 -> {
                (target as ReaderActionFunction).invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            10 -> {
                (target as ReaderActionFunction).invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            11 -> {
                (target as ReaderActionFunction).invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            12 -> {
                (target as ReaderActionFunction).invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            13 -> {
                (target as HomeFragment).run {
                    // Restarts the channel list: shows loading, allows paging again, drops the
                    // view model's state and search cache, then reloads channels with true.
                    mStateHelper.showLoading()
                    loadMoreListener.setHasMoreData(true)
                    viewModel.run {
                        onCleared()
                        searchCache.clear()
                        loadChannels(true)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            14 -> {
                (target as ReaderPaymentBanner).run {
                    listener?.invoke(act)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            15 -> {
                (target as ReaderPaymentChannelDialogItem).run {
                    // Unlike the other item branches, listener is called without a null check and
                    // receives only the channel's code.
                    listener.invoke(paymentChannel.channelCode)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            16 -> {
                (target as ReaderPaymentSkuDialogItem).run {
                    listener?.invoke(position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            17 -> {
                (target as ActionType4Holder).run {
                    // Dismisses before calling cancelListener, so the listener runs after
                    // dismissal has been requested.
                    dismiss()
                    cancelListener?.onClick(view)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            18 -> {
                (target as UserActionDialogFragment).run {
                    dismiss()
                    listener?.onClick(view)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            else -> {
                (target as BookRankingItem).run {
                    // Reached for any kind not matched above, including negative values.
                    listener?.invoke(book)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }

}
