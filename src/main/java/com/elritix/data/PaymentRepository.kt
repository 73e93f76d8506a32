/*
 * Serves payment calls on top of coreStore's network API and a local payment_order table. Each
 * network method builds a Single from the API and runs a success side-effect handler where one is
 * given. It then turns errors into a resumed Single through a FunctionAdapter and maps the value
 * with a LambdaDispatcher around a ModelMapper; callers receive Single<*> and must cast it. The
 * two verify methods defer building their request until subscription. Local methods run through
 * Room's performBlocking on the caller's thread, either as read-only calls or as writes inside a
 * transaction.
 */
package com.elritix.data

import app.dispatch3.SwitchedFunction
import com.fentalix.app.FunctionAdapter as SingleFunctionAdapter
import androidx.room.util.performBlocking
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PurchaseWithBannerModel
import app.data.Counter
import app.data.PaymentOrderUpdate
import app.model.PaymentOrder
import app.book.entity.PaymentOrderEntity
import com.fentalix.app.FunctionAdapter
import group.deny.h5.QueryLambda
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.fentalix.app.FunctionAdapter as MappingFunction
import app.balance.rx.BalanceActionHandler
import com.elritix.data.FunctionDispatcher as LambdaDispatcher
import com.elritix.data.PaymentResultHandler as PurchaseRecordAction
import com.elritix.data.DispatchLambda
import app.data.PaymentOrderIdQuery
import com.elritix.data.PurchaseVerifyCallable
import com.elritix.data.PurchaseVerifyWithChannelCallable
import java.util.concurrent.TimeUnit

class PaymentRepository(val coreStore: AppStore) {

    init {
        val unit = TimeUnit.MINUTES
        unit.toMillis(30L)
        unit.toMillis(3L)
    }

    companion object {

        // 保存购买记录到本地数据库，已存在时只更新记录
        @JvmStatic
        fun savePurchaseRecordToDatabase(repository: PaymentRepository, skuId: String, payload: String) {
            // Reads and writes both use the DAO's database; repository.coreStore.local.database
            // must be an AppDatabase or the cast throws.
            val dao = (repository.coreStore.local.database as AppDatabase).workNameDao()
            val db = dao.database
            // A non-null lookup result for skuId in channel "googleplay" means a row exists. That
            // row is then updated with the new payload, and nothing is inserted.
            if (performBlocking(db, true, false, PaymentOrderIdQuery(skuId, "googleplay", -1)) != null) {
                performBlocking(db, false, true, PaymentOrderUpdate(payload, skuId, 0))
                return
            }
            // A new row starts with an empty id and keeps the payload as its purchaseToken.
            val record = PaymentOrderEntity(skuId = skuId, id = "", channel = "googleplay", purchaseToken = payload)
            performBlocking(db, false, true, DispatchLambda(19, dao, record))
        }
    }

    /**
     * 创建支付订单
     * @param skuId 商品id
     * @param channel 渠道id
     * @return 订单信息
     */
    fun createPayOrder(
        skuId: String,
        channel: String,
        source: String?,
        payload: String?,
        remark: String?,
        packageName: Int? = null
    ): Single<*> {
        // The order's channel code comes from the preference section, not from the channel
        // argument.
        val channelCode = coreStore.preferences.getSection()
        val request = coreStore.network.api
            .createOrder(skuId, channel, 1, source, channelCode, payload, remark, null, packageName)
            .subscribeOn(Schedulers.io())
        val onCreated = LambdaDispatcher(29, PurchaseRecordAction(channel, this, skuId))
        // The success handler runs before the error guard, so an exception it throws is also
        // resumed by the guard below.
        val saved = request.doOnSuccess(onCreated)
        val guarded = saved.onErrorResumeNext(FunctionAdapter(Counter(26), 25) as io.reactivex.functions.Function<Throwable, Single<Nothing>>)
        return guarded.map(LambdaDispatcher(21, ModelMapper(16)))
    }

    /**
     * 获取支付信息
     * @param skuId 商品id
     * @param channel 渠道id
     * @return 支付信息
     */
    fun fetchProductPayInfo(skuId: String, channel: String): Single<*> {
        // The product and channel are sent as a map keyed product_id and channel_code.
        val request = coreStore.network.api.getProductInfo(mapOf("product_id" to skuId, "channel_code" to channel))
            .subscribeOn(Schedulers.io())
        val guarded = request.onErrorResumeNext(FunctionAdapter(Counter(26), 25) as io.reactivex.functions.Function<Throwable, Single<Nothing>>)
        return guarded.map(LambdaDispatcher(25, ModelMapper(14)))
    }

    fun fetchPaymentChannels(notInChannel: Int, source: String?): Single<*> {
        // notInChannel is sent as its decimal string; source may be null.
        val productPayInfo = mapOf("not_in_channel" to notInChannel.toString(), "source" to source)
        val request: Single<PaymentChannelsPayListModel> = coreStore.network.api.getChannelPayList(productPayInfo)
        val protector = androidx.room.util.SharedHelpers.resolvedErrorResume(request)
        // The guard here wraps a protector built from this request, not Counter(26) as in the
        // other calls.
        val guarded = request.onErrorResumeNext(FunctionAdapter(protector, 25))
        return guarded.map(LambdaDispatcher(26, ModelMapper(11)))
            .subscribeOn(Schedulers.io())
    }

    fun fetchPurchaseWithBanner(
        channel: String,
        source: String?
    ): Single<*> {
        // Only the exact, case-sensitive strings "alipay" and "weixin" choose CNY; "Alipay" or any
        // other channel gets USD.
        val currency = if (channel.equals("alipay") || channel.equals("weixin")) "CNY" else "USD"
        val request: Single<PurchaseWithBannerModel> = coreStore.network.api.fetchChargeList(
            mapOf(
                "channel_code" to channel,
                "currency" to currency,
                "source" to source
            )
        )
        // The Counter(13) mapping runs before the error guard, so a failure inside it is guarded
        // too.
        val mapped = request.map(MappingFunction(Counter(13), 17) as io.reactivex.functions.Function<Any, Any>)
            .subscribeOn(Schedulers.io())
        val guarded = mapped.onErrorResumeNext(FunctionAdapter(Counter(26), 25) as io.reactivex.functions.Function<Throwable, Single<Nothing>>)
        return guarded.map(LambdaDispatcher(24, ModelMapper(13)))
    }

    /**
     * 校验支付
     * @param sku 商品id
     * @param purchaseToken 购买凭证
     * @return 支付后更新的订单
     */
    fun verifyPurchase(
        orderId: String?,
        sku: String,
        purchaseToken: String,
        packageName: String?,
        subscriptionToken: String?
    ): Single<*> {
        // orderId!! throws NullPointerException at this call for a null orderId, before any Single
        // exists, so the error guard below never sees it.
        val callable = PurchaseVerifyCallable(this, orderId!!, sku, purchaseToken, packageName, subscriptionToken)
        // defer builds the verification request anew on each subscription, so nothing is sent
        // until then.
        val request = io.reactivex.Single.defer(callable as java.util.concurrent.Callable<io.reactivex.SingleSource<Any>>)
        val onVerified = LambdaDispatcher(22, SwitchedFunction(28, this, sku))
        val verified = request.doOnSuccess(onVerified)
        val guarded = verified.onErrorResumeNext(FunctionAdapter(Counter(26), 25) as io.reactivex.functions.Function<Throwable, Single<Nothing>>)
        // The guarded result goes through BalanceActionHandler on coreStore before it is mapped.
        val synced = guarded.flatMap(SingleFunctionAdapter(BalanceActionHandler(coreStore, 2), 19) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>)
        return synced.map(LambdaDispatcher(23, ModelMapper(12)))
            .subscribeOn(Schedulers.io())
    }

    fun verifyPurchaseForOrder(
        orderId: String?,
        sku: String,
        purchaseToken: String,
        packageName: String?,
        subscriptionToken: String?,
        channelCode: String?
    ): Single<*> {
        // Same null rule as verifyPurchase: a null orderId throws here, outside the Single.
        val callable = PurchaseVerifyWithChannelCallable(this, orderId!!, sku, purchaseToken, packageName, subscriptionToken, channelCode)
        val request = io.reactivex.Single.defer(callable as java.util.concurrent.Callable<io.reactivex.SingleSource<Any>>)
        // Unlike verifyPurchase, no balance step follows, and the channel code is handed to the
        // success handler instead.
        val onVerified = LambdaDispatcher(27, PurchaseRecordAction(this, sku, channelCode))
        val verified = request.doOnSuccess(onVerified)
        val guarded = verified.onErrorResumeNext(FunctionAdapter(Counter(26), 25) as io.reactivex.functions.Function<Throwable, Single<Nothing>>)
        return guarded.map(LambdaDispatcher(28, ModelMapper(15)))
            .subscribeOn(Schedulers.io())
    }

    /**
     * 获取购买记录列表
     * @return 购买记录列表
     */
    fun getPurchaseRecords(): ArrayList<PaymentOrder> {
        // The read-only query blocks the caller's thread until it ends.
        val dao = (coreStore.local.database as AppDatabase).workNameDao()
        @Suppress("UNCHECKED_CAST")
        val records = performBlocking(dao.database, true, false, QueryLambda(28)) as List<PaymentOrderEntity>
        val list = ArrayList<PaymentOrder>(records.size)
        for (record in records) {
            val order = PaymentOrder(
                record.id,
                record.skuId,
                record.coin,
                record.premium,
                record.price,
                record.createTime,
                record.status,
                record.statusDesc,
                record.expiryTime,
                record.channel,
                ""
            )
            // The entity's purchaseToken is exposed as extraInfo, while the constructor's last
            // argument stays empty.
            order.extraInfo = record.purchaseToken
            list.add(order)
        }
        return list
    }

    /**
     * Runs as a blocking write inside a transaction on the caller's thread.
     */
    fun removePurchase(skuId: String, purchaseToken: String?) {
        // The row of skuId in the channel given as purchaseToken is deleted; a null channel matches none.
        performBlocking(coreStore.local.database, false, true, PaymentOrderUpdate(skuId, purchaseToken.orEmpty(), 1))
    }

    /** The id of the order created on this device for the product and channel, or null if there is none. */
    fun orderVerifyRequestId(skuId: String, channel: String): String? =
        performBlocking(coreStore.local.database, true, false) { connection ->
            val statement = connection.prepare("select id from payment_order where skuId=? and channel=?")
            // The statement is closed in finally, including when binding or stepping throws.
            try {
                statement.bindText(1, skuId)
                statement.bindText(2, channel)
                // step() is true when a row is available. With several matching rows only the
                // first id is returned, and no row gives null.
                if (statement.step()) statement.getText(0) else null
            } finally {
                statement.close()
            }
        }
}
