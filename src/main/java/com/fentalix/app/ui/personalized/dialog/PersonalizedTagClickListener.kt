/*
 * Handles the three click actions of PersonalizedTagEditDialog, picked by action: close, reset the
 * current page's tag choices, and save. Reset rewrites the view model's selectedList and tagList
 * in place, then pushes the new lists through detailsSubject and summarySubject. Save first pushes
 * a loading resource on errorSubject, then sends the liked and blocked tag names as a Completable
 * kept in the view model's disposables. Every branch ends by reporting the click to
 * SensorsDataAutoTrackHelper.
 */
package com.fentalix.app.ui.personalized.dialog

import android.view.View
import com.luhuiguo.chinese.Converter
import com.fentalix.app.ui.feedback.submit.FeedbackTaskRunnable
import com.fentalix.app.ui.payment.dialog.CallbackAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.data.network.request.SavePersonalizedTagModel
import java.util.Locale
import app.binding.TagPagerBinding
import app.resource.ComponentResource
import resource.LoadingState
import app.provider3.ServiceLocator
import app.network.rx.ErrorResolver
import app.model.PersonalizedTagDataL3
import app.data.Counter
import app.network.ApiService
import com.fentalix.app.FunctionAdapter

class PersonalizedTagClickListener(private val target: PersonalizedTagEditDialog, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                target.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                val viewModel = target.viewModel
                // The pager's current page decides which status is cleared. Inside this
                // with-block, this is that page index.
                with((target.binding as TagPagerBinding).pager.currentItem) {
                    val summary = viewModel.tagList
                    val details = viewModel.selectedList
                    // With nothing selected, the reset changes nothing, but the click is still
                    // tracked below.
                    if (details.isNotEmpty()) {
                        // Page 0 resets the liked tags (status 1), the other page the blocked ones (status 3)
                        val newDetails = details.map { secondary ->
                            secondary.copy(children = secondary.children.map {
                                when (this) {
                                    0 -> {
                                        val status = when (it.status) {
                                            1 -> 0
                                            else -> it.status
                                        }
                                        // For example, on page 0 a child with status 1 becomes 0,
                                        // while one with status 3 keeps it, so blocked tags
                                        // survive a reset of liked ones.
                                        it.withStatus(status)
                                    }
                                    else -> {
                                        val status = when (it.status) {
                                            3 -> 0
                                            else -> it.status
                                        }
                                        it.withStatus(status)
                                    }
                                }
                            })
                        }.apply {
                            // copy() leaves the old objects untouched, so the view model's list is
                            // cleared and refilled to hold the new copies.
                            details.clear()
                            details.addAll(this)
                        }
                        // The matching counter is zeroed to follow the children reset above:
                        // selectCount on page 0, blockCount on the other page.
                        val newSummary = summary.map { first ->
                            when (this) {
                                0 -> {
                                    first.copy(selectCount = 0)
                                }
                                else -> {
                                    first.copy(blockCount = 0)
                                }
                            }
                        }.also {
                            summary.clear()
                            summary.addAll(it)
                        }
                        // Both lists are already rewritten before either subject emits.
                        viewModel.detailsSubject.onNext(newDetails)
                        viewModel.summarySubject.onNext(newSummary)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                val viewModel = target.viewModel
                // LoadingState is sent before the request so the observer shows the loading dialog
                // while it runs.
                viewModel.errorSubject.onNext(ComponentResource<Any>(LoadingState.instance))
                // sim is true for a Traditional Chinese app locale. Tag names are then converted
                // to simplified characters before they are sent.
                val sim = ServiceLocator.locale == Locale.TRADITIONAL_CHINESE
                viewModel.selectedList.run {
                    // Only status 1 children count as liked and status 3 as blocked; other
                    // statuses are left out. An empty selection sends two empty lists.
                    val likeTags = flatMap { it.children }.filter { it.status == 1 }.map { if (sim) Converter.SIMPLIFIED.convert(it.name) else it.name }
                    val blockTags = flatMap { it.children }.filter { it.status == 3 }.map { if (sim) Converter.SIMPLIFIED.convert(it.name) else it.name }
                    with(viewModel) {
                        val store = repository.coreStore
                        // The request carries the section read from the local cache along with
                        // both name lists.
                        val section = store.cache.getSection()
                        val holder = store.remote
                        val request = (holder.api as ApiService).saveTagOptions(SavePersonalizedTagModel(section, likeTags, blockTags))
                        val errorResolver = ErrorResolver
                        // onErrorResumeNext replaces a failing request with the Completable that
                        // FunctionAdapter returns, so doOnError sees only errors that pass through
                        // that replacement.
                        request.onErrorResumeNext(FunctionAdapter(Counter(25), 24) as io.reactivex.functions.Function<Throwable, io.reactivex.CompletableSource>)
                                .doOnError(CallbackAdapter(14, TagEditCallback(viewModel, 3)))
                                .doOnComplete(FeedbackTaskRunnable(viewModel, 2))
                                .subscribe().also {
                                    // The subscription is kept in the view model's disposables
                                    // rather than dropped.
                                    disposables.add(it)
                                }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
