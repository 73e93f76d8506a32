/*
 * Converts one upstream value into the result a caller needs, with the conversion chosen by
 * mapperId. Most branches wrap data, errors or pagination in a ComponentResource state, while
 * others clamp numbers, test text length or run a side effect. Each branch casts p1 to the type it
 * expects, so a value of another type throws ClassCastException. Several ids share identical
 * bodies: 2 and 5, 11 and 12, 14, 20 and 27, and 17 and 28. Any id not listed treats p1 as a list.
 */
package app.framework.common.ui.reader_group

import androidx.room.util.SharedHelpers
import app.framework.common.ui.reader_group.payment.PaymentViewModel
import com.bumptech.glide.AppWorkFacade
import com.fentalix.app.ui.bookdetail.DetailController
import com.fentalix.app.ui.payment.SkuWrapper
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import app.model.CommentPagination
import app.model.ComplaintChapter
import app.model.Message
import app.model.Pagination
import app.model.PaymentOrder
import app.model.PurchaseProduct
import app.search2.Response
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import app.resource.NoMoreDataResource
import resource.SuccessState

// Applies the mapping selected by mapperId to a single value.
class ReaderResultMapper(val mapperId: Int) : Function1<Any?, Any?> {

    /**
     * The secondary constructor selects mapper 6, which turns purchase products into SkuWrapper
     * items.
     */
    constructor(paymentViewModel: PaymentViewModel) : this(6)

    override fun invoke(p1: Any?): Any? {
        val empty = EmptyState.instance
        val noMore = NoMoreDataResource
        val success = SuccessState.instance

        return when (mapperId) {
            0 -> {
                // A null data list becomes a new empty ArrayList, so this branch returns a list
                // even when the resource has no data.
                val list = (p1 as ComponentResource<*>).data as List<Any?>?
                list ?: ArrayList<Any?>()
            }
            1 -> {
                val data = p1 as List<Any?>
                ComponentResource(success, data)
            }
            2 -> {
                val err = p1 as Throwable
                // The error code and description both come from the throwable and are wrapped in
                // an ErrorResource that carries no data.
                val code = SharedHelpers.requireErrorCode(err, "it", err)
                val desc = SharedHelpers.errorDescription("desc", err)
                ComponentResource<Any>(ErrorResource(code, desc))
            }
            3 -> {
                val order = p1 as PaymentOrder
                ComponentResource(success, order)
            }
            4 -> {
                val data = p1 as List<Any?>
                ComponentResource(success, data)
            }
            5 -> {
                val err = p1 as Throwable
                val code = SharedHelpers.requireErrorCode(err, "it", err)
                val desc = SharedHelpers.errorDescription("desc", err)
                ComponentResource<Any>(ErrorResource(code, desc))
            }
            6 -> {
                val data = p1 as List<PurchaseProduct>
                // Each product is wrapped with a null second argument, and input order is kept; an
                // empty input gives an empty list.
                val arr = ArrayList(data)
                val list = ArrayList<SkuWrapper>(arr.size)
                for (item in arr) {
                    list.add(SkuWrapper(item, null))
                }
                list
            }
            7 -> {
                ComponentResource(success, p1 as List<Any?>)
            }
            8 -> {
                ComponentResource(success, p1 as Response)
            }
            9 -> {
                val page = p1 as Pagination
                // A total of 0 gives the empty state before next is checked; otherwise a negative
                // next means no more data. For example, total 20 with next -1 gives
                // NoMoreDataResource, while next null or 2 gives success with the page.
                if (page.total == 0) {
                    ComponentResource(empty)
                } else {
                    val next = page.next
                    if (next != null && next < 0) ComponentResource(noMore) else ComponentResource(success, page)
                }
            }
            10 -> {
                val page = p1 as Pagination
                val next = page.next
                // Works like mapper 9 without the total check, so a page with total 0 and next
                // null still counts as success.
                if (next != null && next < 0) ComponentResource(noMore) else ComponentResource(success, page)
            }
            11 -> {
                ComponentResource(success, p1 as CommentPagination)
            }
            12 -> {
                ComponentResource(success, p1 as CommentPagination)
            }
            13 -> {
                ComponentResource(success, p1 as Pagination)
            }
            14 -> {
                ComponentResource(success, p1 as ComplaintChapter)
            }
            15 -> {
                val page = p1 as Pagination
                // Only total is checked here; next is ignored.
                if (page.total == 0) ComponentResource(empty) else ComponentResource(success, page)
            }
            16 -> {
                p1 as Boolean?
                AppWorkFacade.enqueueBookshelfPush()
                Unit
            }
            17 -> {
                val event = p1 as TextViewAfterTextChangeEvent
                // Elvis binds tighter than the comparison, so a null editable counts as length 0.
                // The result is true only above 500 characters: 501 gives true and 500 gives
                // false.
                event.editable?.length ?: 0 > 500
            }
            18 -> {
                (p1 as Boolean?).let { Unit }
            }
            19 -> {
                ComponentResource(success, p1 as Message)
            }
            20 -> {
                ComponentResource(success, p1 as ComplaintChapter)
            }
            21 -> {
                val value = p1 as Int
                // Clamps to at least 1, so 0 and -3 give 1 while 7 stays 7.
                if (value < 1) 1 else value
            }
            22 -> {
                val value = p1 as Float
                // Negative values become 0f, so -2.5f gives 0f and 3f stays 3f.
                if (value < 0f) 0f else value
            }
            23 -> {
                val value = p1 as Float
                // Clamps to at least 1f, so 0.4f gives 1f.
                if (value < 1f) 1f else value
            }
            24 -> {
                val value = p1 as Float
                if (value < 0f) 0f else value
            }
            25 -> {
                p1 as Double
                // Only the cast is checked; the value itself is dropped.
                Unit
            }
            26 -> {
                // Returns the input unchanged, with no cast.
                p1
            }
            27 -> {
                ComponentResource(success, p1 as ComplaintChapter)
            }
            28 -> {
                val event = p1 as TextViewAfterTextChangeEvent
                event.editable?.length ?: 0 > 500
            }
            else -> {
                val lst = p1 as List<Any?>
                // An empty list becomes the no-more-data state, and a non-empty one is wrapped as
                // success.
                if (lst.isEmpty()) ComponentResource(noMore) else ComponentResource(success, lst)
            }
        }
    }
}
