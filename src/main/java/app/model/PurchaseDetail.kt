/*
 * Summary of one order: fee as a Float with its currency code, coin, premium and modify counts,
 * and product and channel names.
 */
package app.model

data class PurchaseDetail(
    val orderFee:Float, //价格
    val orderCoin:Int,
    val orderPremium:Int,
    val orderModify:Int,
    val productName:String, //商品名称
    val channelName:String, //channel 名称
   val currencyCode:String //币种

) {
    override fun toString(): String {
        return "PurchaseDetail(orderFee=$orderFee, orderCoin=$orderCoin, orderPremium=$orderPremium, orderModify=$orderModify, productName=$productName, channelName=$channelName, currencyCode=$currencyCode)"
    }
}
