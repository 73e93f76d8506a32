/*
 * Routes clicks from many unrelated screens through one listener class. Each instance holds a
 * target object and an integer type, and onClick casts the target to the class that the type
 * implies and runs that class's action. Most branches read a nullable listener or callback from
 * the target, invoke it only if it is set, and then report the click to the analytics helper. The
 * type must match the target's class, because a mismatched pair fails the cast with a
 * ClassCastException at click time. Any type outside 0 to 28 falls through to the book like item
 * branch.
 */
package app.reader

import android.view.View
import app.ad.fragment.NativeAdFragment
import app.quasalix.HomeFragment
import com.facebook.internal.WebDialog
import com.fentalix.app.R
import com.fentalix.app.ui.comment.ReplyTipsDialogFragment
import com.fentalix.app.ui.feedback.submit.FeedbackTaskRunnable
import com.fentalix.app.ui.genre.epoxy_models.GenreItem
import com.fentalix.app.ui.genre.epoxy_models.GenreTopItem
import com.fentalix.app.ui.genre.more.BookGenreListItem
import com.fentalix.app.ui.home.epoxy_models.BookChannelFreeItem
import com.fentalix.app.ui.home.epoxy_models.BookGridItem
import com.fentalix.app.ui.home.epoxy_models.BookGridSmallItem
import com.fentalix.app.ui.home.epoxy_models.BookLikeItem
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.VipDailyRewardsDialog
import com.fentalix.app.ui.message.NotificationTopItem
import com.fentalix.app.ui.profile.nickname.NickNameFragment
import com.fentalix.app.ui.payment.dialog.DirectPaymentFragment
import com.fentalix.app.ui.payment.dialog.PaymentDialogController
import com.fentalix.app.ui.payment.dialog.PaymentDialogFragment
import com.fentalix.app.ui.personalized.dialog.PersonalizedTagFragment
import com.fentalix.app.ui.personalized.dialog.PersonalizedTagPopup
import com.fentalix.app.ui.ranking.RankingFragment
import com.fentalix.app.ui.reader.end.epoxy_model.EndBookRecommendTopItem
import com.fentalix.app.ui.reader.end.epoxy_model.EndBookStatusItem
import com.fentalix.app.ui.search.SearchActivity
import com.fentalix.app.ui.search.hint.SearchHintFragment
import com.fentalix.app.ui.web.MenuItemViewHolder
import com.fentalix.app.ui.wallet.WalletFragment
import com.fentalix.app.widgets.bottomnavigation.LottieBottomNav
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.linecorp.linesdk.widget.LoginButton
import app.binding.ReportIssueBinding
import group.deny.highlight.HighlightLayer
import scheduler.IoScheduler

// Shared click listener; [type] selects which action runs on [target].
class ClickDispatcher(@JvmField val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val binding: ReportIssueBinding
        when (type) {
            // Type 0 is the report dialog's submit button. With no radio button checked,
            // checkedRadioButtonId is -1, so it shows a hint toast and returns with the dialog
            // still open.
            0 -> {
                val dialog = target as app.reader.ReportIssueDialog
                binding = dialog.binding as ReportIssueBinding
                if (binding.reportIssueType.checkedRadioButtonId <= 0) {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(dialog.requireContext(), dialog.getString(R.string.report_issue_empty_hint))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val listener = dialog.submitListener
                if (listener != null) {
                    // This local type shadows the dispatcher's field and holds the issue code. The
                    // button with id report_issue_type_3 maps to 3, and a checked id that is
                    // missing from issueTypeMap falls back to 1.
                    val type = dialog.issueTypeMap[binding.reportIssueType.checkedRadioButtonId] ?: 1
                    listener.invoke(type, binding.reportIssueContent.text.toString())
                }
                // After a valid submit the dialog closes even when no submitListener is set.
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Types 1, 12 and 23 pass the click to a static method on the target's class and
            // record no click here.
            1 -> {
                LottieBottomNav.onItemClick(target as LottieBottomNav, v)
            }
            2 -> {
                val item = target as GenreItem
                val listener = item.listener
                if (listener != null) {
                    listener.invoke(item.genre)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            3 -> {
                val top = target as GenreTopItem
                val listener = top.listener
                if (listener != null) {
                    listener.invoke(top.group, top.realPos)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Type 4 finishes the activity that hosts the ad fragment, not just the fragment.
            4 -> {
                val frag = target as NativeAdFragment
                frag.requireActivity().finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            5 -> {
                val item = target as BookGenreListItem
                val listener = item.listener
                if (listener != null) {
                    listener.invoke(item.book)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            6 -> {
                val controller = target as WebDialog
                // Unlike dismiss, cancel also runs the dialog's cancel listener.
                controller.cancel()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            7 -> {
                val dialog = target as ReplyTipsDialogFragment
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Type 8 asks the in-app update manager to complete an update, and a new manager is
            // created from the activity on each click.
            8 -> {
                val activity = target as MainActivity
                com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(activity).completeUpdate()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            9 -> {
                val dialog = target as VipDailyRewardsDialog
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            10 -> {
                val top = target as NotificationTopItem
                val listener = top.listener
                if (listener != null) {
                    listener.invoke()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Types 11 and 13 retry the two payment screens. Any pending product request is
            // removed from the view model's disposables first, then loadProducts starts a new
            // load.
            11 -> {
                val frag = target as DirectPaymentFragment
                val vm = frag.viewModel
                val task = vm.pendingRequest
                if (task != null) {
                    vm.disposables.remove(task as io.reactivex.disposables.Disposable)
                }
                vm.loadProducts()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            12 -> {
                PaymentDialogController.handleSubmitClick(target as PaymentDialogController, v)
            }
            13 -> {
                val frag = target as PaymentDialogFragment
                val vm = frag.viewModel
                val task = vm.pendingRequest
                if (task != null) {
                    vm.disposables.remove(task as io.reactivex.disposables.Disposable)
                }
                vm.loadProducts()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // The selection listener gets the popup's tag views before dismiss(true) runs, so it
            // reads them while the popup is still showing.
            14 -> {
                val popup = target as PersonalizedTagPopup
                val listener = popup.tagSelectListener
                if (listener != null) {
                    listener.invoke(popup.tagViews)
                }
                popup.dismiss(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            15 -> {
                val frag = target as PersonalizedTagFragment
                frag.viewModel.loadTags()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            16 -> {
                val frag = target as NickNameFragment
                // activity is null once the fragment is detached, and then the click does nothing
                // except tracking.
                val activity = frag.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            17 -> {
                val frag = target as androidx.fragment.app.Fragment // RankingFragment or HomeRankingFragment
                // requireContext throws if the fragment is not attached when the click arrives.
                val context = frag.requireContext()
                com.google.android.play.core.appupdate.UiHelpers.openSearch(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            18 -> {
                val frag = target as SearchHintFragment
                val vm = frag.searchViewModel
                // The feedback runnable, built with code 3, runs on the IO scheduler as a one-off
                // Completable. The subscription is not kept, so nothing here can cancel it.
                val callable = FeedbackTaskRunnable(vm, 3)
                io.reactivex.Completable.fromAction(callable)
                    .subscribeOn(IoScheduler.scheduler)
                    .subscribe()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            19 -> {
                (target as WalletFragment).requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            20 -> {
                val holder = target as MenuItemViewHolder
                val item = holder.boundItem
                // The menu callback runs only when the holder has a bound item.
                if (item != null) {
                    holder.onClick.invoke(item)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            21 -> {
                val item = target as EndBookRecommendTopItem
                item.groupListener?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            22 -> {
                val item = target as EndBookStatusItem
                val listener = item.listener
                if (listener != null) {
                    listener.invoke()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            23 -> {
                LoginButton.d(target as LoginButton, v)
            }
            // Type 24 reloads the home screen from scratch. It shows the loading state, turns
            // paging back on, resets the view model and clears its section cache, and only then
            // does loadItems(true) start the fetch.
            24 -> {
                val frag = target as HomeFragment
                frag.mStateHelper.showLoading()
                frag.loadMoreListener.setHasMoreData(true)
                val vm = frag.bookDetailViewModel
                vm.reset()
                vm.sectionCache.clear()
                vm.loadItems(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Type 25 passes the clicked view to the highlight layer's listener first, then hides
            // the layer only when dismissOnClick is set.
            25 -> {
                val layer = target as HighlightLayer
                val listener = layer.clickListener
                if (listener != null) {
                    listener.invoke(v)
                }
                if (layer.dismissOnClick) {
                    layer.hide()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Types 26 to 28 pass the same four values for three kinds of book item. The position
            // comes from the item's recommend data, not from the clicked view.
            26 -> {
                val item = target as BookChannelFreeItem
                val listener = item.listener
                if (listener != null) {
                    listener.invoke(item.book, item.recommend, item.recommend.position, item.sensorData)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            27 -> {
                val item = target as BookGridItem
                val listener = item.listener
                if (listener != null) {
                    listener.invoke(item.book, item.recommend, item.recommend.position, item.sensorData)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            28 -> {
                val item = target as BookGridSmallItem
                val listener = item.listener
                if (listener != null) {
                    listener.invoke(item.book, item.recommend, item.recommend.position, item.sensorData)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val item = target as BookLikeItem
                val listener = item.listener
                if (listener != null) {
                    listener.invoke(item.book, item.sensorData)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
