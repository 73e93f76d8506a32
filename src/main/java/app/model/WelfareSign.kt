package app.model

/**
 * welfareList is List<*>, so elements must be cast before use.
 */
data class WelfareSign(val welfareList:List<*>, val bgCover:String,   val todayPremium:String,val tomorrowPremium:String,  val todayDate:String)
