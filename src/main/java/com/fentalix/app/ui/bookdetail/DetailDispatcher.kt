/*
 * Adapts the book detail handlers to the RxJava Consumer and Function interfaces and to the
 * toolbar's menu listener, with kind choosing the target's type. As a Consumer it forwards each
 * value to the target's invoke, casting the target to BookDetailHandler, ReaderResultMapper or
 * BookDetailActionHandler by kind. As a menu listener its target is the fragment. The report item
 * loads infringement info and the share item loads share info, each subscription going into the
 * view model's disposables with success and error routed through new DetailDispatcher instances.
 */
package com.fentalix.app.ui.bookdetail

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.network.ApiService
import app.framework.common.ui.reader_group.ReaderResultMapper
import app.resource.ComponentResource
import resource.LoadingState
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.data.DataMapper
import com.fentalix.app.MapperAdapter
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class DetailDispatcher : Consumer<Any?>, Toolbar.OnMenuItemClickListener, Function<Any, Any?> {
    /**
     * kind and target are set once in the constructor. The type target must have depends both on
     * kind and on which interface method is called.
     */
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    override fun accept(t: Any?) {

        // Kinds with no branch, such as 13, 22 and 28, fall to the else and are cast to
        // BookDetailActionHandler.
        when (kind) {
            0 -> (target as BookDetailHandler).invoke(t)
            1 -> (target as BookDetailHandler).invoke(t)
            2 -> (target as BookDetailHandler).invoke(t)
            3 -> (target as BookDetailHandler).invoke(t)
            // Kind 4 is the only one whose target is a ReaderResultMapper.
            4 -> (target as ReaderResultMapper).invoke(t)
            5 -> (target as BookDetailHandler).invoke(t)
            6 -> (target as BookDetailHandler).invoke(t)
            7 -> (target as BookDetailHandler).invoke(t)
            8 -> (target as BookDetailHandler).invoke(t)
            9 -> (target as BookDetailHandler).invoke(t)
            10 -> (target as BookDetailHandler).invoke(t)
            11 -> (target as BookDetailHandler).invoke(t)
            12 -> (target as BookDetailHandler).invoke(t)
            14 -> (target as BookDetailHandler).invoke(t)
            15 -> (target as BookDetailHandler).invoke(t)
            16 -> (target as BookDetailHandler).invoke(t)
            17 -> (target as BookDetailActionHandler).invoke(t)
            18 -> (target as BookDetailActionHandler).invoke(t)
            19 -> (target as BookDetailActionHandler).invoke(t)
            20, 21 -> (target as BookDetailActionHandler).invoke(t)
            23 -> (target as BookDetailActionHandler).invoke(t)
            24, 25, 26, 27 -> (target as BookDetailActionHandler).invoke(t)
            else -> (target as BookDetailActionHandler).invoke(t)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Here target must be the BookDetailFragment, so a dispatcher built around a handler
        // cannot serve as a menu listener.
        val fragment = target as BookDetailFragment
        val itemId = item.itemId
        // Report is tested first. An item that is neither report nor share does nothing, yet it is
        // still tracked and reported as handled.
        if (itemId != R.id.book_detail_report) {
            if (itemId == R.id.book_detail_share) {
                val viewModel = fragment.viewModel
                // LoadingState.instance is emitted before the share request is built, so listeners get it ahead
                // of any result.
                viewModel.vipStateSubject.onNext(ComponentResource<Any>(LoadingState.instance))
                val single = (viewModel.bookRepository.store.remote.api as ApiService).getShareInfo(1, viewModel.bookId).map(MapperAdapter(23, com.elritix.data.ModelMapper(10)))
                // Success goes to BookDetailActionHandler kind 10 through dispatcher kind 27.
                // Errors go to handler kind 11 through dispatcher kind 28, which reaches the else
                // branch of accept.
                val consumer = DetailDispatcher(BookDetailActionHandler(viewModel, 10), 27)
                val withConsumer = single.doOnSuccess(consumer)
                val nextConsumer = DetailDispatcher(BookDetailActionHandler(viewModel, 11), 28)
                val disposable = withConsumer.doOnError(nextConsumer).subscribe()
                viewModel.disposables.add(disposable)
            }
        } else {
            val viewModel = fragment.viewModel
            val repository = viewModel.bookRepository
            val bookId = viewModel.bookId
            val single = (repository.store.remote.api as ApiService).getTortBookInfo(bookId)
            val mapper = MapperAdapter(22, DataMapper(1))
            val mapped = single.map(mapper)
            // Success goes to BookDetailActionHandler kind 6 through dispatcher kind 24, and
            // errors to handler kind 7 through dispatcher kind 25.
            val consumer = DetailDispatcher(BookDetailActionHandler(viewModel, 6), 24)
            val withConsumer = mapped.doOnSuccess(consumer)
            val nextConsumer = DetailDispatcher(BookDetailActionHandler(viewModel, 7), 25)
            val disposable = withConsumer.doOnError(nextConsumer).subscribe()
            viewModel.disposables.add(disposable)
        }
        // Tracking and the true return happen for every item, so the toolbar treats each click as
        // consumed.
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }

    /**
     * Only kind 22 maps through BookDetailActionHandler. Every other kind expects target to be a
     * one-argument function.
     */
    override fun apply(p0: Any): Any? {
        return when (kind) {
            22 -> (target as BookDetailActionHandler).invoke(p0)
            else -> (target as (Any?) -> Any?).invoke(p0)
        }
    }
}
