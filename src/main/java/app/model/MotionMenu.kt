/*
 * Menu entry with deep link, icon, id, title and position, plus a show type, value and color
 * string for display.
 */
package app.model

data class MotionMenu(
    val deepLink:String, //deepLink
    val icon:String, //icon
    val menuId:Int, // menu_id
    val title:String, //标题
    val position:String,
    val showType:Int,
    val showValue:String,
    val showColor:String
) {
    /**
     * Prints menuId under the shorter label id.
     */
    override fun toString(): String {
        return "MotionMenu(deepLink=$deepLink, icon=$icon, id=$menuId, title=$title, position=$position, showType=$showType, showValue=$showValue, showColor=$showColor)"
    }
}
