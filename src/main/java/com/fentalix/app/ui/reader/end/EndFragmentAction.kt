/*
 * Turns values delivered to EndFragment into UI changes, and the branch number fixed at
 * construction picks the handler. Most branches cast the value to ComponentResource and act on its
 * state: NoMoreDataResource means success and may carry data, ErrorResource shows a toast built
 * from its message and code, and LoadingState or EmptyState toggle the loading dialog or the
 * read-now button. Branch 0 starts the score fetch whose answer comes back through branch 3.
 * Branch 6 sets the end-page book that the final branch opens in the reader.
 */
package com.fentalix.app.ui.reader.end

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.work.MiscHelpers
import app.quasalix.ExposureViewModel
import app.quasalix.ItemSensorData
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookScoreViewModel
import com.xm.analytics.SensorsAnalytics
import app.dialog2.LoadingDialog
import app.endrate.EndRateDialog
import app.navigation.MessageHelper
import app.model.Book
import app.model.DedicatedData
import app.model.EndPageBook
import app.model.LastPageBookInfo
import app.model.ShareInfo
import app.model.UserScoreInfo
import app.resource.ComponentResource
import resource.LoadingState
import app.resource.ErrorResource
import app.resource.NoMoreDataResource
import resource.EmptyState

/**
 * Implements Function1 so RankingActionWrapper can wrap it for doOnNext or subscribe. Each branch
 * casts the value to the type its source emits, and a mismatch throws ClassCastException.
 */
class EndFragmentAction(
    private val owner: EndFragment,
    private val branch: Int,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any {
        when (branch) {
            0 -> {
                // Book from bookSubject: sets the title, swaps the status layout to content and
                // hands the book to the controller.
                val o0 = o as Book
                (owner.binding!!).toolbar.title = o0.name
                owner.mStateHelper.showContent()
                // The score fetch below uses the fragment's bookId, and its result returns through
                // dataObservable to branch 3.
                owner.endController.setBook(o0)
                (owner.bookDetailViewModel.value as BookScoreViewModel).fetchScore(owner.bookId)
            }
            // chapterSubject results: only ErrorResource and NoMoreDataResource give feedback, and
            // any other state is ignored.
            1 -> {
                val o0 = o as ComponentResource<*>
                val n0 = o0.state
                if (n0 is ErrorResource) {
                    val context = owner.requireContext()
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        owner.requireContext(),
                        kotlin.text.RequestInfoHelpers.requestErrorText(context, n0.message, n0.code)
                    )
                } else if (n0 == NoMoreDataResource) {
                    // Success shows the like_success text as a short toast.
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        owner.requireContext(),
                        owner.resources.getString(R.string.like_success)
                    )
                }

            }
            2 -> {
                val o0 = o as ComponentResource<*>
                val n0 = o0.state
                when (n0) {
                    is NoMoreDataResource -> {
                        // Success lets the controller show the prize result; EndViewModelAction
                        // branch 3 emits it with data true, which is not read here.
                        owner.endController.prizeSuccess()
                    }
                    is ErrorResource -> {
                        val error = o0.state as ErrorResource
                        val context = owner.requireContext()
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                            owner.requireContext(),
                            kotlin.text.RequestInfoHelpers.requestErrorText(context, error.message, error.code)
                        )
                    }
                }

            }
            // Score info from BookScoreViewModel; states other than NoMoreDataResource do nothing.
            3 -> {
                val o0 = o as ComponentResource<*>
                val n0 = o0.state
                if (n0 == NoMoreDataResource) {
                    // On NoMoreDataResource, data must be non-null. The rating dialog opens only when the
                    // score info is not ok.
                    if (!(o0.data!! as UserScoreInfo).isScored) {
                        val bookId = owner.bookId
                        val dialog = EndRateDialog()
                        val bundle = Bundle()
                        // The dialog reads the book id from the book_id argument, and it is shown
                        // on parentFragmentManager with no tag.
                        bundle.putInt("book_id", bookId)
                        dialog.arguments = bundle
                        dialog.show(owner.parentFragmentManager, null)
                    }
                }

            }
            4 -> {
                owner.endController.setLastPageBookInfo(o as LastPageBookInfo)
            }
            5 -> {
                owner.endController.setDedicatedData(o as DedicatedData)
            }
            6 -> {
                // Results arrive from errorSubject, which carries both the loaded list under
                // NoMoreDataResource and failures.
                val pageData = owner.pageDataLazy
                val o0 = o as ComponentResource<*>
                val n0 = o0.state
                // Three outcomes are handled: success fills the list, EmptyState hides readNow,
                // and ErrorResource hides readNow and shows a toast; any other state does nothing.
                if (n0 == NoMoreDataResource) {
                    val data = o0.data as List<EndPageBook>?
                    if (data != null) {
                        // Only index 0 is flagged, so three books get the flags true, false,
                        // false, and that same first book becomes the end-page book and is
                        // reported as an exposure.
                        data.forEachIndexed { index, book -> book.flagged = index == 0 }
                        owner.endController.setRecommend(data)
                        owner.endController.setEndPageBook(data[0])

                        (pageData.value as ExposureViewModel).trackBook(
                            true,
                            "reader_end",
                            ItemSensorData(data[0].bookId.toString(), 0, 0, recommendId = "10001"),
                            false
                        )
                        (pageData.value as ExposureViewModel).trackRecommend("10001", 0, "reader_end", true)
                    }
                } else if (n0 == EmptyState.instance) {
                    (owner.binding!!).readNow.visibility = View.GONE
                } else if (n0 is ErrorResource) {
                    (owner.binding!!).readNow.visibility = View.GONE
                    val context = owner.requireContext()
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        owner.requireContext(),
                        kotlin.text.RequestInfoHelpers.requestErrorText(context, n0.message, n0.code)
                    )
                }

            }
            7 -> {
                // LoadingState shows the loading dialog, and both NoMoreDataResource and ErrorResource dismiss it,
                // so every request that shows it also hides it.
                val trackLazy = owner.trackLazy
                val o0 = o as ComponentResource<*>
                when (val n0 = o0.state) {
                    is LoadingState -> {
                        (trackLazy.value as LoadingDialog).show()
                    }
                    is NoMoreDataResource -> {
                        (trackLazy.value as LoadingDialog).dismiss()
                        (o0.data as ShareInfo?)?.let {
                            // The dialog is dismissed before sharing. When the share data is null,
                            // nothing is shared and no benefit work is enqueued.
                            MiscHelpers.sharePage(
                                owner.requireContext(),
                                it.title,
                                it.desc,
                                it.cover,
                                it.url
                            )

                            // Enqueued only after the share page has been started.
                            com.bumptech.glide.AppWorkFacade.enqueueFinishBenefits()
                            owner.bookId.toString()
                            SensorsAnalytics.sdkReady
                        }
                    }
                    is ErrorResource -> {
                        (trackLazy.value as LoadingDialog).dismiss()
                        val context = owner.requireContext()
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                            owner.requireContext(),
                            kotlin.text.RequestInfoHelpers.requestErrorText(context, n0.message, n0.code)
                        )
                    }
                }

            }
            // Casts to Boolean, so any other type throws.
            8 -> {
                (owner.binding!!).readNow.isVisible = o as Boolean
            }
            else -> {
                // Reached from read-now clicks. Does nothing when the controller has no end-page
                // book id, and a missing continue chapter falls back to 0, so book 17 with no
                // saved chapter opens at chapter 0.
                owner.endController.getEndPageBookId()?.let {
                    val chapterId = owner.endController.getEndPageBookContinueChapterId()?.toInt() ?: 0
                    owner.requireContext().let { context ->
                        MessageHelper.openReader(
                            context,
                            it.toInt(),
                            chapterId,
                            "reader_end",
                            "1"
                        )
                    }

                }

            }
        }
        // Every branch falls through to here, so invoke always returns Unit.
        return Unit
    }
}
