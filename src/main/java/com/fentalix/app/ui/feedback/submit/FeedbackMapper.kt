/*
 * One function object whose kind picks one of many conversions used in Rx steps: length checks and
 * trimming for the 500-character feedback limit, wrapping lists, orders and version data in
 * ComponentResource success states, mapping Throwables to ErrorResource, pulling out book ids, and
 * wrapping purchase products in SkuWrapper. Each call casts p1 to the type its kind expects, so a
 * mismatched input throws ClassCastException. Any kind without its own branch, such as a negative
 * kind or 29, falls to the error mapping and needs a Throwable.
 */
package com.fentalix.app.ui.feedback.submit

import com.fentalix.app.ui.mine.AccountCenterViewModel
import com.fentalix.app.ui.payment.SkuWrapper
import app.model.AppVersionNew
import app.model.Book
import app.model.ExtendBookShelf
import app.model.Message
import app.model.PaymentOrder
import app.model.PurchaseProduct
import app.model.Recommend
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.SuccessState
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent

class FeedbackMapper(val kind: Int) : (Any?) -> Any {

    /**
     * The AccountCenterViewModel argument is not used; this constructor only fixes kind to 19, the
     * signed-in check.
     */
    constructor(viewModel: AccountCenterViewModel) : this(19)

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            // Returns true only above 500 characters: 501 gives true, 500 gives false, and a null
            // editable counts as 0.
            0 -> {
                val event = p1 as TextViewAfterTextChangeEvent
                (event.editable?.length ?: 0) > 500
            }
            1 -> {
                // The editable is trimmed in place to its first 500 characters, so a 520-character
                // text loses its last 20. The text must hold at least 500 characters, because a
                // start index past the end is out of range.
                val editable = (p1 as TextViewAfterTextChangeEvent).editable
                editable?.delete(500, editable.length)
                Unit
            }
            2 -> {
                val list = p1 as List<*>
                // An empty list maps to EmptyState.instance rather than to SuccessState.instance with no items.
                if (list.isEmpty()) ComponentResource(EmptyState.instance) else ComponentResource(SuccessState.instance, list)
            }
            // Kinds 3 to 9 and 12 only check the input's type and return Unit, so the value is
            // turned into a plain signal.
            3 -> {
                p1 as ExtendBookShelf
                Unit
            }
            4 -> {
                p1 as ExtendBookShelf
                Unit
            }
            5 -> {
                p1 as ExtendBookShelf
                Unit
            }
            6 -> {
                p1 as ExtendBookShelf
                Unit
            }
            7 -> {
                p1 as ExtendBookShelf
                Unit
            }
            8 -> {
                p1 as ExtendBookShelf
                Unit
            }
            9 -> {
                p1 as Boolean
                Unit
            }
            10 -> {
                // Kinds 10, 11 and 13 give true only when recommend.data has at least one entry.
                val recommend = p1 as Recommend
                recommend.data.isNotEmpty()
            }
            11 -> {
                val recommend = p1 as Recommend
                recommend.data.isNotEmpty()
            }
            12 -> {
                p1 as Message
                Unit
            }
            13 -> {
                val recommend = p1 as Recommend
                recommend.data.isNotEmpty()
            }
            14 -> {
                val recommend = p1 as Recommend
                // Each entry must be a Book or the cast throws; the result keeps the entries'
                // order.
                recommend.data.map { book -> (book as Book).id }
            }
            15 -> {
                val list = p1 as List<*>
                list.isNotEmpty()
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<Book>
                list.map { book -> book.id }
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<ExtendBookShelf>
                list.map { shelf -> shelf.bookShelf.bookId }
            }
            18 -> {
                val version = p1 as AppVersionNew
                ComponentResource(SuccessState.instance, version)
            }
            19 -> {
                p1 as Int
                // The Int input is only type-checked; the result is true only for a user id above
                // 0, so an id of 0 gives false.
                ServiceLocator.getUserId() > 0
            }
            20 -> {
                val order = p1 as PaymentOrder
                ComponentResource(SuccessState.instance, order)
            }
            21 -> {
                val list = p1 as List<*>
                ComponentResource(SuccessState.instance, list)
            }
            22 -> {
                val error = p1 as Throwable
                // Kinds 22 and 24 and the default branch build the same ErrorResource from the
                // code and description that SharedHelpers derives from the throwable.
                val code = androidx.room.util.SharedHelpers.requireErrorCode(error, "it", error)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", error)
                ComponentResource<Any>(ErrorResource(code, desc))
            }
            23 -> {
                val list = p1 as List<*>
                ComponentResource(SuccessState.instance, list)
            }
            24 -> {
                val error = p1 as Throwable
                val code = androidx.room.util.SharedHelpers.requireErrorCode(error, "it", error)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", error)
                ComponentResource<Any>(ErrorResource(code, desc))
            }
            25 -> {
                @Suppress("UNCHECKED_CAST")
                val products = p1 as List<PurchaseProduct>
                // Every product is wrapped with a null second argument, one SkuWrapper per product
                // in the same order.
                products.map { product -> SkuWrapper(product, null) }
            }
            26 -> {
                val list = p1 as List<*>
                ComponentResource(SuccessState.instance, list)
            }
            27 -> {
                val order = p1 as PaymentOrder
                ComponentResource(SuccessState.instance, order)
            }
            28 -> {
                val list = p1 as List<*>
                ComponentResource(SuccessState.instance, list)
            }
            else -> {
                // This branch takes every kind not matched above, so its input must be a
                // Throwable.
                val error = p1 as Throwable
                val code = androidx.room.util.SharedHelpers.requireErrorCode(error, "it", error)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", error)
                ComponentResource<Any>(ErrorResource(code, desc))
            }
        }
    }
}
