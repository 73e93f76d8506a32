/*
 * Record of one premium grant: coin total and remaining coins, creation and end times, type,
 * status, descriptive and button text, an action string and a book name.
 */
package app.model

data class PremiumDetail(
    val premiumId: Int,
    val coin: Int, //coin个数
    val remain: Int, //剩余coin
    val createTime: Long,
    val endTime: Long,
    val type:String,
    val status: Int,
    val desc: String, //描述
    val buttonText:String, //按钮文字
    val action:String, //action
    val bookName:String
) {
    override fun toString(): String {
        return "PremiumDetail(id=$premiumId, coin=$coin, remain=$remain, createTime=$createTime, endTime=$endTime, type=$type, status=$status, desc=$desc, buttonText=$buttonText, action=$action, bookName=$bookName)"
    }
}
