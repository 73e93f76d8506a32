// The app's result callbacks that callers reach under this name: one function per kind, each
// handing a loaded page, a view model's result or the reader's options to its owner.
package kotlin.sequences

import android.content.SharedPreferences
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activitycenter.ActivityCenterFragment
import app.model.ActAllList
import app.model.SubRecommend
import app.purchase.RechargeHistoryFragment
import app.reader.style.ReaderStyle
import app.resource.ComponentResource
import app.resource.ErrorResource
import app.resource.NoMoreDataResource
import app.ui.StatusLayoutObserver
import app.ui.subrecommend2.SubRecommendFragment
import app.ui.subrecommend2.SubRecommendViewModel
import app.viewmodel.batch.BatchSubscribeViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.ui.subscribe.record.SubscribeRecordAdapter
import kotlin.text.RequestInfoHelpers
import purchase.PurchaseDetailsViewModel
import resource.EmptyState
import resource.LoadingState
import resource.Resource
import resource.ResourceStatus
import resource.SuccessState

/**
 * Each instance does one job chosen by kind: 2, 3, 7, 9, 10, 11, 12, 15, 17 or 19. Any other kind
 * throws IllegalArgumentException on invoke, not at construction. target and value are cast to the
 * types that kind expects, so a mismatch throws ClassCastException.
 */
class ResultCallback(private val target: Any, private val kind: Int) : Function1<Any?, Unit> {

    /**
     * Kinds 3, 10 and 12 forward value with !!, so a null value throws there instead of reaching
     * the subject.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            // Sub-recommend page: the toolbar takes the title and the controller the sections.
            2 -> {
                val fragment = target as SubRecommendFragment
                val resource = value as ComponentResource<*>
                val state = resource.state
                // Loading only shows the loading view; the refresh spinner is left as it is.
                if (state == LoadingState.instance) {
                    fragment.mStateHelper.showLoading()
                } else if (state == SuccessState.instance) {
                    // The toolbar title is set even when data is null, which clears it. The
                    // sections and the content view are set only when there is data. The spinner
                    // stops in both cases.
                    val subRecommend = resource.data as SubRecommend?
                    fragment.binding!!.toolbar.title = subRecommend?.title
                    if (subRecommend != null) {
                        fragment.controller.setHomePage(subRecommend.recommends)
                        fragment.mStateHelper.showContent()
                    }
                    fragment.binding!!.refreshLayout.isRefreshing = false
                } else if (state is ErrorResource) {
                    fragment.binding!!.refreshLayout.isRefreshing = false
                    fragment.mStateHelper.setErrorMessage(RequestInfoHelpers.requestErrorText(fragment.requireContext(), state.message, state.code))
                    fragment.mStateHelper.showError()
                }
            }
            // View models: each loaded result is published to the screen.
            3 -> (target as SubRecommendViewModel).resultSubject.onNext(value!!)
            10 -> (target as PurchaseDetailsViewModel).stateSubject.onNext(value!!)
            12 -> (target as BatchSubscribeViewModel).stateSubject.onNext(value!!)
            // Activity centre: a page of events, the end of the list, or an error.
            7 -> {
                val fragment = target as ActivityCenterFragment
                val resource = value as ComponentResource<*>
                val state = resource.state
                val adapter = fragment.mAdapter
                if (state == SuccessState.instance) {
                    val page = resource.data as ActAllList
                    // A pull-to-refresh replaces the list and a load-more appends to it.
                    @Suppress("UNCHECKED_CAST")
                    val items = page.list as List<Nothing>
                    if (fragment.binding!!.refreshLayout.isRefreshing) adapter.setNewData(items) else adapter.addData(items)
                    // The next load-more asks from this cursor.
                    fragment.query = page.nextId.toString()
                    // Marks the current load-more as finished, so a later scroll can ask for the
                    // next page from the new cursor.
                    adapter.loadMoreComplete()
                    fragment.mStateHelper.showContent()
                } else if (state == NoMoreDataResource || state == EmptyState.instance) {
                    if (adapter.data.isNullOrEmpty()) fragment.mStateHelper.showEmpty() else adapter.loadMoreEnd()
                } else if (state is ErrorResource) {
                    val message = RequestInfoHelpers.requestErrorText(fragment.requireContext(), state.message, state.code)
                    // A failure with no rows shows the error view. A failure after rows are loaded
                    // keeps them, marks the load-more as failed and shows the message in a toast.
                    if (adapter.data.isNullOrEmpty()) {
                        fragment.mStateHelper.showError()
                        fragment.mStateHelper.setErrorMessage(message)
                    } else {
                        adapter.loadMoreFail()
                        android.widget.Toast.makeText(fragment.requireContext(), message, android.widget.Toast.LENGTH_SHORT).show()
                    }
                }
                // Every state except loading stops the spinner, including a state that none of the
                // branches above matched.
                if (state != LoadingState.instance) fragment.binding!!.refreshLayout.isRefreshing = false
            }
            // Paged record lists: recharge history, batch unlocks, chapter unlocks.
            9 -> {
                // Kinds 9, 11 and 15 share showPage; they differ only in the adapter, the refresh
                // layout and the status helper they pass.
                val fragment = target as RechargeHistoryFragment
                showPage(value as ComponentResource<*>, fragment.orderAdapter, fragment.binding!!.paymentRefresh,
                    fragment.mStateHelper, fragment)
            }
            11 -> {
                val fragment = target as app.viewmodel.batch.SubscribeRecordFragment
                showPage(value as ComponentResource<*>, fragment.getLogAdapter(), fragment.binding!!.recordRefresh,
                    fragment.mStateHelper, fragment)
            }
            15 -> {
                val fragment = target as app.mapping2.SubscribeRecordFragment
                showPage(value as ComponentResource<*>, fragment.adapter, fragment.binding!!.recordRefresh,
                    fragment.mStateHelper, fragment)
            }
            // Unlocked records: the same paging on the record view model's resources.
            17 -> {
                val fragment = target as unlocked.SubscribeRecordFragment
                val resource = value as Resource<*>
                val adapter: SubscribeRecordAdapter = fragment.recordAdapter
                val refresh = fragment.binding!!.recordRefresh
                // Follows showPage step by step but reads a Resource's status; any status other
                // than the three handled is ignored.
                when (val status = resource.status) {
                    ResourceStatus.Success2 -> {
                        val data = resource.data as List<*>?
                        if (data != null) {
                            adapter.loadMoreComplete()
                            // Example: an empty first page shows the empty view; an empty page
                            // after 40 rows keeps the content and marks the end of the list.
                            if (data.isEmpty()) {
                                if (adapter.data.size == 0) {
                                    fragment.stateHelper.showEmpty()
                                } else {
                                    fragment.stateHelper.showContent()
                                    adapter.loadMoreEnd()
                                }
                            } else {
                                fragment.stateHelper.showContent()
                                @Suppress("UNCHECKED_CAST")
                                val items = data as List<Nothing>
                                if (refresh.isRefreshing) adapter.setNewData(items) else adapter.addData(items)
                            }
                        } else {
                            // A success with null data ends the list without touching the status
                            // view.
                            adapter.loadMoreEnd()
                        }
                        refresh.isRefreshing = false
                    }
                    is ResourceStatus.Error2 -> {
                        // A load-more failure with rows present only marks the load-more as
                        // failed. A failed refresh, or a failure with no rows, shows the error
                        // view.
                        if (!refresh.isRefreshing && adapter.data.isNotEmpty()) {
                            adapter.loadMoreFail()
                        } else {
                            fragment.stateHelper.setErrorMessage(RequestInfoHelpers.requestErrorText(fragment.requireContext(), status.message, status.code))
                            fragment.stateHelper.showError()
                        }
                        refresh.isRefreshing = false
                    }
                    ResourceStatus.Loading2 -> {
                        // While loading, only a pull-to-refresh hides the status view, so the
                        // spinner's own list stays visible.
                        if (refresh.isRefreshing) fragment.stateHelper.showContent()
                    }
                    else -> Unit
                }
            }
            // The reader's options are written to its "reader_option" preferences.
            19 -> {
                // The values go into the caller's editor. Nothing here applies or commits it, so
                // the caller must do that for the values to be saved.
                val style = target as ReaderStyle
                (value as SharedPreferences.Editor)
                    .putString("theme_id", style.config.themeName())
                    .putInt("primary_font_size", style.primaryFontSize)
                    .putInt("secondary_font_size", style.secondaryFontSize)
                    .putInt("margin_top", style.marginTop)
                    .putInt("margin_start", style.marginStart)
                    .putInt("margin_end", style.marginEnd)
                    .putInt("margin_bottom", style.marginBottom)
                    .putInt("line_space_extra", style.lineSpaceExtra)
                    .putInt("paragraph_space_extra", style.paragraphSpaceExtra)
                    .putFloat("paragraph_space_multi", style.paragraphSpaceMulti)
                    .putInt("header_margin_top", style.headerMarginTop)
                    .putInt("header_margin_bottom", style.headerMarginBottom)
                    .putInt("margin_top_extra", style.marginTopExtra)
                    .putBoolean("indent", style.indent)
                    .putBoolean("justify", style.justify)
                    .putString("restoreTheme", style.fontName)
                    .putString("lang", style.language.value)
            }
            else -> throw IllegalArgumentException("ResultCallback kind $kind")
        }
    }

    /** One page of a record list: loading, a page (empty ends the list), or an error. */
    private fun showPage(
        resource: ComponentResource<*>, adapter: BaseQuickAdapter<*, *>, refresh: SwipeRefreshLayout,
        stateHelper: StatusLayoutObserver, fragment: androidx.fragment.app.Fragment
    ) {
        // Any state that is neither loading nor an error is treated as a loaded page, whatever its
        // class.
        val state = resource.state
        if (state == LoadingState.instance) {
            // Only a pull-to-refresh hides the status view.
            if (refresh.isRefreshing) stateHelper.showContent()
        } else if (state is ErrorResource) {
            // A failed later page keeps the rows and marks the load-more as failed.
            if (!refresh.isRefreshing && adapter.data.isNotEmpty()) {
                adapter.loadMoreFail()
            } else {
                stateHelper.setErrorMessage(RequestInfoHelpers.requestErrorText(fragment.requireContext(), state.message, state.code))
                stateHelper.showError()
            }
            refresh.isRefreshing = false
        } else {
            // A null list ends the load-more without changing the status view. An empty list shows
            // the empty view if there are no rows yet, and otherwise keeps the rows and marks the
            // end.
            val data = resource.data as List<*>?
            if (data != null) {
                adapter.loadMoreComplete()
                if (data.isEmpty()) {
                    if (adapter.data.size == 0) {
                        stateHelper.showEmpty()
                    } else {
                        stateHelper.showContent()
                        adapter.loadMoreEnd()
                    }
                } else {
                    stateHelper.showContent()
                    // A refresh replaces the list; any other page is appended.
                    @Suppress("UNCHECKED_CAST")
                    val items = adapter as BaseQuickAdapter<Any?, *>
                    if (refresh.isRefreshing) items.setNewData(data) else items.addData(data)
                }
            } else {
                adapter.loadMoreEnd()
            }
            // Every loaded page, empty or not, stops the refresh spinner.
            refresh.isRefreshing = false
        }
    }
}
