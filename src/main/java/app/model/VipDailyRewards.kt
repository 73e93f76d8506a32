package app.model

/**
 * Data class, so two rewards with identical fields compare equal.
 */
data class VipDailyRewards(val reward:String,val premiumName:String,val hasReceived:Boolean,val desc:String)
