/*
 * Turns values flowing through reactive streams into the shapes the UI and app models need. Some
 * kinds wrap results and errors in ComponentResource with a success, empty or error state, others
 * copy network models field by field into app models. The rest answer yes/no checks on text or
 * sign-in state, or format a byte count as text. Each kind casts its input to one expected type,
 * so the wrong input throws ClassCastException. One instance does a single job for its whole life.
 */
package com.fentalix.app.ui.payment.dialog

import androidx.room.util.SharedHelpers
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
import com.fentalix.app.ui.payment.SkuWrapper
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BatchSubscribeDetailModel
import com.elritix.data.network.model.CostBookModel
import com.elritix.data.network.model.CostDetailModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.PurchaseDetailModel
import app.model.PurchaseProduct.ProductType
import app.model.BindAccount
import app.model.AppVersionNew
import app.model.BatchSubscribeDetail
import app.model.Book
import app.model.CostDetail
import app.model.Message2
import app.model.PremiumDetail
import app.model.PurchaseDetail
import app.model.PurchaseProduct
import model.PurchaseRecord
import app.model.SubscribeRecord
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.SuccessState
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent

// Several small mapping lambdas merged into one class; [kind] selects the one to run.
class ResultMapper(
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * `source` is discarded; only `kind` is kept.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    /**
     * Kinds above 28 take the `else` branch, which behaves like kind 27.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            val pd = it as PurchaseProduct
            // Returns a one-item list holding a copy of the product with its type set to FUELBAG
            // and no second value.
            arrayListOf(SkuWrapper(PurchaseProduct.copyWithType(pd, ProductType.FUELBAG), null))
        }
        1 -> {
            val result = it as List<PurchaseProduct?>
            ComponentResource(SuccessState.instance, result)
        }
        2 -> {
            val data = it as List<*>
            ComponentResource(SuccessState.instance, data)
        }
        3 -> {
            val errorHandler = it as Throwable
            // Kinds 3, 5 and 10 build the same error resource from the throwable, using a code and
            // a description produced by SharedHelpers.
            ComponentResource<Any>(ErrorResource(SharedHelpers.requireErrorCode(errorHandler, "it", errorHandler), SharedHelpers.errorDescription("desc", errorHandler)))
        }
        4 -> {
            val details = it as List<*>
            ComponentResource(SuccessState.instance, details)
        }
        5 -> {
            val errorHandler = it as Throwable
            ComponentResource<Any>(ErrorResource(SharedHelpers.requireErrorCode(errorHandler, "it", errorHandler), SharedHelpers.errorDescription("desc", errorHandler)))
        }
        6 -> {
            val data = it as List<*>
            // An empty list becomes EmptyState.instance with no data, not SuccessState.
            if (data.isEmpty()) {
                ComponentResource<Any>(EmptyState.instance)
            } else {
                ComponentResource(SuccessState.instance, data)
            }
        }
        // Empty branch, so kind 7 always returns Unit.
        7 -> {
        }
        8 -> {
            val it = it as String
            // Blank means empty or only whitespace: "  " gives false, "a" gives true.
            it.isNotBlank()
        }
        9 -> {
            val r = it as PurchaseRecord
            // No rows maps to EmptyState.instance, which differs from the EmptyState.instance used by kind 6.
            if (r.rows.isEmpty()) ComponentResource<Any>(EmptyState.instance)
            else ComponentResource(SuccessState.instance, r.rows)
        }
        10 -> {
            val errorView = it as Throwable
            ComponentResource<Any>(ErrorResource(SharedHelpers.requireErrorCode(errorView, "it", errorView), SharedHelpers.errorDescription("desc", errorView)))
        }
        11 -> {
            val data = it as AppVersionNew
            ComponentResource(SuccessState.instance, data)
        }
        12 -> {
            // Formats a byte count as whole GB, MB or KB.
            val it = it as Long
            // Integer division splits the count into whole units. For example, 1,610,612,736 bytes
            // has length 1 and prints "1GB", because any remainder is dropped.
            val length = (it / (1024 * 1024 * 1024)).toInt()
            val width = (it % (1024 * 1024 * 1024) / (1024 * 1024)).toInt()
            val height = (it % (1024 * 1024) / 1024).toInt()
            when {
                length != 0 ->
                    "${length}GB"
                // Below 1 KB both parts are 0, so 500 bytes prints "0KB".
                width == 0 && height == 0 ->
                    "0KB"
                // Below 1 MB only the KB part is shown, so 2,048 bytes prints "2KB".
                width == 0 ->
                    "${height}KB"
                else ->
                    "${width}MB"
            }
        }
        13 -> {
            val accounts = it as BindAccount
            ComponentResource(SuccessState.instance, accounts.accounts)
        }
        14 -> {
            // Ignores its input and is true only when the stored user id is positive.
            var userInfo = ServiceLocator.getUserId() > 0
            userInfo
        }
        15 -> {
            val data = it as Message2
            ComponentResource(SuccessState.instance, data)
        }
        16 -> {
            it as TextViewAfterTextChangeEvent
            val length = it.editable?.length ?: 0
            // A missing editable counts as length 0, so the result is true only for text longer
            // than 500 characters.
            length > 500
        }
        17 -> {
            it as TextViewAfterTextChangeEvent
            val editable = it.editable
            // Keeps the first 500 characters. It needs a length of at least 500, which is exactly
            // what kind 16 checks.
            editable?.delete(500, editable.length)
            Unit
        }
        18 -> {
            var mainTagList = it as List<String>
            // True for a non-empty list; the input is cast to a non-null list, so the safe call
            // never sees null.
            mainTagList?.isNotEmpty()
        }
        19 -> {
            it as List<Book>
            it.map {
                // Maps each book to its id, keeping the list's order and any duplicates.
                it.id
            }
        }
        20 -> {
            it as List<CostDetailModel>
            it.map {
                // `batch` becomes a Boolean that is true only when it equals 1, so 0 or 2 both
                // give false.
                CostDetail(
                    it.id,
                    it.bookId,
                    it.chapterId,
                    it.coin,
                    it.premium,
                    it.costTime,
                    it.discountCoin,
                    it.chapterTitle,
                    it.batch == 1
                )
            }
        }
        21 -> {
            it as List<PremiumModel>
            it.map {
                PremiumDetail(
                    it.premiumId,
                    it.coin,
                    it.remain,
                    it.createTime,
                    it.endTime,
                    it.type,
                    it.status,
                    it.desc,
                    it.buttonText,
                    it.action,
                    it.bookName,
                )
            }
        }
        22 -> {
            it as List<PurchaseDetailModel>
            it.map {
                PurchaseDetail(
                    it.orderFee,
                    it.orderCoin,
                    it.orderPremium,
                    it.orderModify,
                    it.productName,
                    it.channelName,
                    it.currencyCode
                )
            }
        }
        23 -> {
            it as List<CostBookModel>
            it.map {
                // A null `bookCover` stays null; only a present cover goes through
                // ModelMapperHelpers.toImage.
                SubscribeRecord(
                    it.bookId,
                    it.section,
                    it.bookName,
                    it.authorName,
                    it.coin,
                    it.premium,
                    it.costNum,
                    it.entireSubscription,
                    it.isDiscount,
                    it.bookCover?.let { cover -> ModelMapperHelpers.toImage(cover) },
                    it.costTime
                )
            }
        }
        24 -> {
            it as List<BatchSubscribeDetailModel>
            it.map {
                BatchSubscribeDetail(it.bookId, it.chapterId, it.time, it.chapterTitle)
            }
        }
        25 -> {
            it as AuthModel
            // The social sign-in's "new account" flag: the auth reply carries none, so it is tracked as a login.
            false
        }
        26 -> {
            it as AuthModel
            // Kinds 26 and 28 are identical and return the token of the reply's user.
            it.user.token
        }
        27 -> {
            it as MessageModel
            // Kind 27 and the `else` branch both convert the message model with
            // ModelMapperHelpers.toMessage.
            ModelMapperHelpers.toMessage(it)
        }
        28 -> {
            it as AuthModel
            it.user.token
        }
        else -> {
            it as MessageModel
            ModelMapperHelpers.toMessage(it)
        }
    }
}
