/*
 * One object serves as refresh listener, consumer and mapper, so `handler` must be the type each
 * role casts to. A wrong type for the action throws `ClassCastException` at the cast.
 */
package com.fentalix.app.ui.personalized

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fentalix.app.ui.bookdetail.index.IndexActionHandler
import app.binding.PersonalizedHomeBinding
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import app.resource.ComponentResource

// Routes pull-to-refresh, stream consumers and mappers to the matching handler.
class PersonalizedCallbackAdapter(
    val handler: Any,
    val action: Int,
) : Consumer<Any?>, SwipeRefreshLayout.OnRefreshListener, Function<Any, Any?> {
    override fun onRefresh() {
        val fragment = handler as PersonalizedFragment
        (fragment.binding as PersonalizedHomeBinding).personalizedPageRefresh.setRefreshing(true)
        // Load-more is re-enabled and paging reset before `loadTags(false)`, so the tag reload
        // starts from a clean paging state.
        fragment.loadMoreListener.setHasMoreData(true)
        fragment.personalizedViewModel.resetPaging()
        fragment.personalizedViewModel.loadTags(false)
    }

    override fun accept(p1: Any?) {
        when (action) {
            0, 1, 2, 4, 5 -> (handler as PersonalizedStateHandler).invoke(p1)
            else -> (handler as PersonalizedEventHandler).invoke(p1)
        }
    }

    /**
     * The mapped value is whatever the handler returns, cast to `ComponentResource`. Any other
     * result type throws.
     */
    override fun apply(p0: Any): Any = when (action) {
        6 -> {
            (handler as IndexActionHandler).invoke(p0) as ComponentResource<*>
        }
        else -> (handler as PersonalizedEventHandler).invoke(p0) as ComponentResource<*>
    }

}
