package app.book.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

//用户信息实体类
@Entity
data class UserEntity(
    @PrimaryKey val uid: Int,
    var nick: String,
    var avatar: String,
    val mobile: String,
    val email: String,
    val emailVerify: Int,
    val regTime: Long,
    val vipLevel: Int,
    val vipTime: Long,
    var vipExpiredTime: Long,
    var coin:Int,
    var premium:Int,
    var dedicatedPremium:Int,
    var checkedIn:Boolean,
    var vipState:Boolean,
    var lastLoginType:Int,
    var token:String?,
    var lastLoginTime:Long?,
    val followAuthorNumber: Int,
    val userIdentity: Int,
    val isShortStoryUser: Boolean
)
