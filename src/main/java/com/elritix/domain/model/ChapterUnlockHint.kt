/*
 * Immutable value record of chapter-unlock pricing and tip fields; implementing Serializable lets
 * Java serialization write it out.
 */
package com.elritix.domain.model

import java.io.Serializable

data class ChapterUnlockHint(
    val discount: Float,
    val discountText: String,
    val readTips: String,
    val isNewBook: Boolean,
    val originalPrice: Int,
    val vipPrice: String,
    val dedicatedPremium: Int,
    val realPrice: Int,
    val buyVipTips: String,
    val type: Int,
) : Serializable
