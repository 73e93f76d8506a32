/*
 * One prize with icon, quantity, type string and a valid-day count.
 */
package app.model

data class PrizeItem(
    val icon:String,
    val number:Int, //数量
    val type:String,
    val validDay:Int
)
