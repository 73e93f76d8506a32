package group.deny.platform_api.payment

import app.payment.ConsumeResult
import app.payment.PurchaseInfo
import app.payment.PurchaseResult

/**
 * 商品订阅监听
 */
interface PaymentListener {
    /**
     * 订阅商品列表已更新
     */
    fun onSkuListChanged(skuList: List<*>?) {}

    /**
     * Restore
     */
    fun onRestoreSkus(restoreSkus: List<PurchaseInfo>) {}

    /**
     * 购买成功
     */
    fun onPurchaseResult(result: PurchaseResult)

    /**
     * 购买失败
     */
    fun onPurchaseError(error: ConsumeResult) {}
}
