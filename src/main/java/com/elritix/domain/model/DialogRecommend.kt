/*
 * Bundles optional dialog content with sign-in reward values in one serializable value record.
 */
package com.elritix.domain.model

import app.model.DialogEventList
import app.model.DialogRecommendBanner
import app.model.PaymentMessage
import app.model.PrizeItem
import app.model.StoreRecommend
import java.io.Serializable

/**
 * Only the first four objects may be null, and they and prizeList have no defaults, so callers
 * must pass all five; the other fields default to empty text, false or zero.
 */
data class DialogRecommend(
    val result:PaymentMessage?,
    val banner:DialogRecommendBanner?,
    val recommends:StoreRecommend?,
    val event:DialogEventList?,
    val firstOpenTips:String="",
    val openTips:String="",
    val upgradeSuccessTips:String="",
    val isFirstOpen:Boolean=false,
    val signTips:String="",
    val prizeList: List<PrizeItem>,
    val rewardNum:Int=0,
    val consecutiveDays:Int=0,
): Serializable
