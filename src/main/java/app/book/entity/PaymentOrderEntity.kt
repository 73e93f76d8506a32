package app.book.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

//用户购买记录实体类
@Entity(tableName = "PaymentOrder")
data class PaymentOrderEntity(
    @PrimaryKey val skuId: String,  // Define a primary key
    val id: String,
    val coin: Int = 0,
    val premium: Int = 0,
    val price: Double = 0.00,
    val createTime: Long = 0,
    val status: Int = 0,
    val statusDesc: String = "",
    val expiryTime: Long = 0,
    val channel: String,
    val orderType: Int = 0,
    val purchaseToken: String = ""
)
