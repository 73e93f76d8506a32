/*
 * Bundles six listener interfaces into one class, so a single object can be handed to RxJava,
 * Google Play tasks, SwipeRefreshLayout, BaseQuickAdapter or view-pair callers. Each instance
 * holds a target and a type code, and every method casts target to the kind of object that call
 * expects. Only accept, apply and onRefresh branch on type; the other methods ignore it. If target
 * is the wrong kind for the method that is called, the cast throws ClassCastException.
 */
package group.deny.h5

import app.ui.adapter.ViewPairListener
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ListPageBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.R
import com.fentalix.app.ui.home.epoxy_models.TopTagsItem
import com.elritix.data.DispatchLambda
import app.ui.discount.DiscountListFragment
import group.deny.snsauth.AuthFragment
import group.deny.snsauth.GoogleLoginManager
import app.prefs.Prefer
import presentation.ReadingPreferenceFragment
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import app.ui.subrecommend.RecommendFragment
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener

/**
 * Callback that forwards each interface call to [target], choosing the behaviour by [type].
 */
class DelegatingCallback(
    val target: Any, val type: Int
) : Consumer<Any?>, OnCompleteListener<Any?>, SwipeRefreshLayout.OnRefreshListener, Function<Any, Any?>, BaseQuickAdapter.OnItemChildClickListener, ViewPairListener {


    @Suppress("UNCHECKED_CAST")
    override fun accept(p0: Any?) {
        if (type == 1) {
            (target as (Any?) -> Unit)(p0)
        }else if (type == 2) {
            (target as (Any?) -> Unit)(p0)
        }else if (type == 3) {
            (target as (Any?) -> Unit)(p0)
        }else if (type == 6) {
            (target as (Any?) -> Unit)(p0)
        }else if (type == 7) {
            (target as (Any?) -> Unit)(p0)
        }else if (type == 9) {
            (target as (Any?) -> Unit)(p0)
        }else if (type == 11) {
            (target as (Any?) -> Unit)(p0)
        }else if (type == 0) {
            (target as (Any?) -> Unit).invoke(p0)
        }else if (type == 12) {
            (target as (Any?) -> Unit).invoke(p0)
        }else if (type == 14) {
            (target as (Any?) -> Unit).invoke(p0)
        }else if (type == 15) {
            (target as (Any?) -> Unit).invoke(p0)
        }else if (type == 17) {
            (target as (Any?) -> Unit).invoke(p0)
        }else if (type == 18) {
            (target as (Any?) -> Unit).invoke(p0)
        }else if (type == 20) {
            (target as (Any?) -> Unit).invoke(p0)
        }else if (type == 22) {
            (target as (Any?) -> Unit).invoke(p0)
        }else if (type == 23) {
            (target as DispatchLambda).invoke(p0)
        }else if (type == 25) {
            (target as (Any?) -> Unit).invoke(p0)
        }else if (type == 27) {
            (target as (Any?) -> Unit).invoke(p0)
        } else {
            (target as (Any?) -> Unit).invoke(p0)
        }
    }

    /**
     * Type 5 treats target as a RecommendFragment; every other type treats it as a
     * DiscountListFragment. Both paths mark that more data exists and reset the load-more state
     * before reloading, so paging starts over after the pull.
     */
    override fun onRefresh() {
        if (type == 5) {
            target as RecommendFragment
            (target.binding as ListPageBinding).refreshLayout.isRefreshing = true
            target.getLoadMoreListener().setHasMoreData(true)
            target.getController().refreshData()
            (target.viewModelLazy.value as app.ui.subrecommend.RecommendViewModel).loadData()
        } else {
            target as DiscountListFragment
            target.layoutManager.setHasMoreData(true)
            target.controller.resetLoadMoreState()
            val value = target.viewModel
            // With the offset at 0, loadData fetches from the first page again.
            value.currentOffset = 0
            value.loadData()
        }
    }

    /**
     * All the branches make the same call, and the function's return value is passed back
     * unchanged.
     */
    override fun apply(p0: Any): Any? {
        return if (type == 8) {
            (target as (Any?) -> Any?).invoke(p0)
        }else if (type == 10) {
            (target as (Any?) -> Any?).invoke(p0)
        }else if (type == 26) {
            (target as (Any?) -> Any?).invoke(p0)
        }else if (type == 19) {
            (target as (Any?) -> Any?).invoke(p0)
        }else if (type == 21) {
            (target as (Any?) -> Any?).invoke(p0)
        }else {
            (target as (Any?) -> Any?).invoke(p0)
        }
    }

    /**
     * The task's result is never read. When the task completes, whether it succeeded or not, the
     * sign-in intent goes to the listener cast as AuthFragment. Nothing happens if the listener is
     * null.
     */
    override fun onComplete(p0: Task<Any?>) {
        val signInClient = (target as GoogleLoginManager).mGoogleSignInClient
        val signInIntent = signInClient.signInIntent
        val resultListener = target.listener
        if (resultListener != null) {
            (resultListener as AuthFragment).startAuthOrDeliver(signInIntent, null)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        target as ReadingPreferenceFragment
        // Only taps on iv_preferred toggle the item, and other child views are ignored. The
        // position must be a valid index into target.adapter.data.
        if (view.id == R.id.iv_preferred) {
            (target.adapter.data[position] as Prefer).let {
                // 0 becomes 1, and any other value, such as 1 or 2, becomes 0.
                it.isChecked = if (it.isChecked == 0) 1 else 0
            }
            target.adapter.notifyItemChanged(position)
        }
    }

    override fun onViewPairChanged(p0: View, p1: View, p2: Int) {
        target as TopTagsItem
        // p2 indexes recommend.tags, and p0 and p1 are not used. Nothing is sent when the listener
        // is null.
        target.listener?.invoke(target.recommend.tags[p2].appLink)
    }
}
