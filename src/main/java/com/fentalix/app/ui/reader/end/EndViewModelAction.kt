/*
 * Feeds the subjects of EndBookViewModel from request results, and the branch number chosen at
 * construction picks the target. Success values are pushed as they are or wrapped in a
 * ComponentResource with NoMoreDataResource. Throwables become a ComponentResource holding an
 * ErrorResource whose code and description come from SharedHelpers, and EndFragmentAction turns
 * these into toasts. Branch 7 builds the request that loads end-page books from a given offset.
 */
package com.fentalix.app.ui.reader.end

import app.data.ActionCallback
import com.elritix.common.transform.handleException
import com.fentalix.app.ui.ranking.RankingActionWrapper
import com.elritix.data.LambdaAdapter
import com.elritix.data.ModelMapper
import app.dispatch3.SwitchedFunction
import app.model.Book
import app.model.DedicatedData
import app.model.LastPageBookInfo
import app.model.ShareInfo
import app.resource.ComponentResource
import app.resource.ErrorResource
import app.resource.NoMoreDataResource

/**
 * The value of invoke is whatever the chosen branch yields: Unit from the onNext branches, and the
 * built request chain from branch 7.
 */
class EndViewModelAction(
    private val owner: EndBookViewModel,
    private val branch: Int,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any = when (branch) {
        0 -> {
            owner.rewardSubject.onNext(o as LastPageBookInfo)
        }
        1 -> {
            // Wrapped as NoMoreDataResource, so the fragment dismisses its loading dialog and shares.
            owner.lastPageSubject.onNext(ComponentResource(NoMoreDataResource, o as ShareInfo))
        }
        // Share failure goes to lastPageSubject, where the fragment dismisses its loading dialog
        // and shows a toast.
        2 -> {
            val e = o as Throwable
            owner.lastPageSubject.onNext(
                ComponentResource<Any>(
                    ErrorResource(
                        androidx.room.util.SharedHelpers.errorCode(e, e),
                        androidx.room.util.SharedHelpers.errorDescription("desc", e)
                    )
                )
            )
        }
        // Coupon success carries true as data, but the fragment reads only the state.
        3 -> {
            owner.couponSubject.onNext(ComponentResource(NoMoreDataResource, true))
        }
        4 -> {
            val e = o as Throwable
            owner.couponSubject.onNext(
                ComponentResource<Any>(
                    ErrorResource(
                        androidx.room.util.SharedHelpers.errorCode(e, e),
                        androidx.room.util.SharedHelpers.errorDescription("desc", e)
                    )
                )
            )
        }
        // Failures of the end-page book request land here, routed by branch 7.
        5 -> {
            val e = o as Throwable
            owner.errorSubject.onNext(
                ComponentResource<Any>(
                    ErrorResource(
                        androidx.room.util.SharedHelpers.errorCode(e, e),
                        androidx.room.util.SharedHelpers.errorDescription("desc", e)
                    )
                )
            )
        }
        6 -> {
            owner.settingsSubject.onNext(o as DedicatedData)
        }
        7 -> {
            // The offset comes from the caller, and a non-Int value throws ClassCastException.
            val offset = o as Int
            val remoteSource = owner.dataSource.store.remote
            val request = remoteSource.api.getEndPageBooks("book_end", owner.bookId, offset, 5, 1)
            // The response is mapped, passed through handleException, then mapped again, in that
            // fixed order.
            val mapped = request.map(LambdaAdapter(ModelMapper(23), 12))
            val handled = mapped.handleException()
            val converted = handled.map(LambdaAdapter(ModelMapper(24), 13))
            // Failures are routed through branch 5 of this class. The loaded book reaches the
            // fragment through errorSubject as a one-book list.
            val withErrorHandler = converted.doOnError(RankingActionWrapper(EndViewModelAction(owner, 5), 22))
            // This chain is the value of the branch and is returned from invoke to the caller.
            withErrorHandler.doOnSuccess { owner.errorSubject.onNext(ComponentResource(NoMoreDataResource, listOf(it))) }
        }
        else -> {
            // Fallback: any branch number other than 0 to 7 publishes a Book to bookSubject.
            owner.bookSubject.onNext(o as Book)
        }
    }
}
