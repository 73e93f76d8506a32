/*
 * Routes callbacks from RxJava streams, an adapter's child clicks and a pull-to-refresh to one
 * stored target. accept and apply use the integer dispatchTarget to pick the type that target is
 * cast to. accept forwards each emitted value to the target's invoke. apply does the same but also
 * casts the returned value to the type that code expects, and either method throws
 * ClassCastException on a mismatch. onItemChildClick works only when target is a
 * GiftRewardFragment and onRefresh only when it is a HomeFragment, so each instance must be built
 * with a target that fits the interface it is registered as.
 */
package gift

import app.dispatch3.ActionDispatcher
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.ui.reader_group.ChapterLoadCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.R
import app.comment.CommentGroup
import model.CommentPage
import app.quasalix.HomeFragment
import app.quasalix.HomeFragmentCallback
import app.quasalix.HomeStateMapper
import app.quasalix.ItemUpdateFunction
import app.mapping.ResultMapper
import app.model.CommentPagination
import app.model.Message2
import app.model.Pagination
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import app.resource.ComponentResource

class GiftClickHandler : Consumer<Any?>, BaseQuickAdapter.OnItemChildClickListener, Function<Any, Any?>,
    SwipeRefreshLayout.OnRefreshListener  {
    /**
     * Only accept and apply read dispatchTarget; the two listener methods ignore it and depend
     * only on the type of target.
     */
    val target: Any?
    val dispatchTarget: Int

    constructor(target: Any?, dispatchTarget: Int) {

        this.dispatchTarget = dispatchTarget
        this.target = target
    }

    override fun accept(t: Any?) {
        // Codes 0, 1 and 3 reach a GiftStateHandler, 9 a ChapterLoadCallback, 15 an
        // ActionDispatcher, 16 to 18 and 20 to 25 a HomeFragmentCallback, and 26 a
        // HomeStateMapper; 27 and every unlisted code, such as 2 or 19, fall to
        // ItemUpdateFunction.
        when (dispatchTarget) {
            0 -> (target as GiftStateHandler).invoke(t)
            1 -> (this.target as GiftStateHandler).invoke(t)
            3 -> (target as GiftStateHandler).invoke(t)
            9 -> (target as ChapterLoadCallback).invoke(t)
            15 -> (this.target as ActionDispatcher).invoke(t)
            16 -> (target as HomeFragmentCallback).invoke(t)
            17 -> (target as HomeFragmentCallback).invoke(t)
            18 -> (target as HomeFragmentCallback).invoke(t)
            20 -> (target as HomeFragmentCallback).invoke(t)
            21 -> (target as HomeFragmentCallback).invoke(t)
            22 -> (target as HomeFragmentCallback).invoke(t)
            23 -> (target as HomeFragmentCallback).invoke(t)
            24 -> (target as HomeFragmentCallback).invoke(t)
            25 -> (target as HomeFragmentCallback).invoke(t)
            26 -> (target as HomeStateMapper).invoke(t)
            27 -> (target as ItemUpdateFunction).invoke(t)
            else -> (target as ItemUpdateFunction).invoke(t)
        }
    }

    override fun apply(t: Any): Any? {
        // Code 6 is the only one that calls an ActionDispatcher; the others invoke a ResultMapper,
        // and unlisted codes such as 9 or 15 expect a ComponentResource back. The cast on the
        // result checks only the raw class, so the element types of List or CommentPage are not
        // verified.
        return when (dispatchTarget) {
            4 -> (target as ResultMapper).invoke(t) as Message2
            5 -> (target as ResultMapper).invoke(t) as Pagination
            6 -> (target as ActionDispatcher).invoke(t) as Pagination
            7 -> (target as ResultMapper).invoke(t) as List<*>
            8 -> (target as ResultMapper).invoke(t) as Message2
            10 -> (target as ResultMapper).invoke(t) as CommentGroup
            11 -> (target as ResultMapper).invoke(t) as CommentPage<*>
            12 -> (target as ResultMapper).invoke(t) as Pagination
            13 -> (target as ResultMapper).invoke(t) as Pagination
            14 -> (target as ResultMapper).invoke(t) as CommentPagination
            else -> (target as ResultMapper).invoke(t) as ComponentResource<*>
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast smart-casts the val target for the rest of the method, so a wrong target type
        // throws here before any view is changed.
        target as GiftRewardFragment
        target.selectedIndex = position
        // Storing the position in the adapter and then notifying a full data change rebinds every
        // row, so the previously selected row is redrawn as well as the new one.
        target.rewardAdapter.selectedPosition = position
        target.rewardAdapter.notifyDataSetChanged()
        // Position 0 is the ad entry: the button is enabled only while an ad is ready for the
        // reward_item_list placement, and is greyed out otherwise.
        if (position == 0) { // ad
            target.binding.dialogRewardCommit.text = target.requireContext().getString(R.string.send_gift_watch_ad)
            if (target.adDelegate.value.hasReadyAds("reward_item_list")) {
                target.binding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
                target.binding.dialogRewardCommit.isEnabled = true
            } else {
                target.binding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg_gray)
                target.binding.dialogRewardCommit.isEnabled = false
            }
        } else {
            // selectedIndexTemp holds the balance that GiftStateHandler code 0 stores as coin plus
            // premium; with a balance of 120, an item worth 100 gets the send text, while one
            // worth 200 gets the get-coins text and a toast.
            if (target.selectedIndexTemp >= target.rewardItems[position].value) {
                target.binding.dialogRewardCommit.text = target.requireContext().getString(R.string.send_gift_dia)
                target.binding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
                target.binding.dialogRewardCommit.isEnabled = true
            } else {
                target.binding.dialogRewardCommit.text = target.requireContext().getString(R.string.get_coins_dia)
                target.binding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                    target.requireContext(),
                    target.getString(R.string.insufficient_balance)
                )
                // The button stays enabled when the balance is short, so the commit can still be
                // tapped; GiftStateHandler code 1 handles that case by starting the pay activity
                // instead of sending.
                target.binding.dialogRewardCommit.isEnabled = true
            }
        }
    }

    override fun onRefresh() {
        target as HomeFragment
        // The spinner is shown first, and has-more is set back to true so load-more paging resumes
        // even after an earlier load reached the end of the data.
        target.binding.refresh.isRefreshing = true
        target.loadMoreListener.setHasMoreData(true)
        target.homeController.refreshData()
        val viewModel = target.bookDetailViewModel
        // The view model is reset and its sectionCache cleared before loadItems(true), so the
        // reload does not start from sections cached by the previous load.
        viewModel.reset()
        viewModel.sectionCache.clear()
        viewModel.loadItems(true)
    }
}
