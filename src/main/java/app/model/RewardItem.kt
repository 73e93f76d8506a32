package app.model

/**
 * Only desc has a default (empty). Every other field must be supplied.
 */
data class RewardItem(val prize_id: Int, val desc: String = "", val value: Int,val coin_name: String, val img: Int)
