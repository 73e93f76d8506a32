package app.model

/**
 * User details model class
 */
data class User constructor(
  val id: Int,
  val nick: String,
  val avatar: String,
  val mobile: String,
  val email: String,
  val emailVerify: Boolean,
  val regTime: Long,
  val vipLevel: Int,
  val vipTime: Long,
  val vipExpiry: Long,
  val coin: Int,
  val premium: Int,
  val dedicatedPremium: Int,
  val checkIn: Boolean,
  val vipState: Boolean,
  val lastLoginType: Int,
  val followAuthorNumber: Int,
  val userIdentity: Int,
  val isShorStoryUser: Boolean,
  val totalBalance: Int
) {
  /** The message of the last e-mail code request made for this user; none until one is set. */
  var resultMsg: String? = null
}
