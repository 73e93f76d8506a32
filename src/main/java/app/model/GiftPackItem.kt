package app.model

// 礼包列表item实体
data class GiftPackItem(
    val day: Int,
    //礼包icon
    val icon: String,
    //礼包id
    val id: Int,
    //礼包数量
    val num: Int,
    //奖励id
    val prizeId: Int
)
