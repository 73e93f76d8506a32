/*
 * Builds a RewardInfo from a RewardTopThreeModel. Each entry of model.a becomes a
 * RewardTopThreeItem, taking a as avatar, b as nickname, c as user level and d as vip. model.b and
 * model.c give the total coins and total users.
 */
package com.elritix.data

import com.elritix.data.network.model.RewardTopThreeModel
import model.RewardInfo
import app.model.RewardTopThreeItem

object RewardTopThreeConverter : (RewardTopThreeModel) -> RewardInfo {

    override fun invoke(model: RewardTopThreeModel): RewardInfo {
        return RewardInfo(
            topThree = model.a.map { item ->
                RewardTopThreeItem(
                    avatar = item.a,
                    nickname = item.b,
                    userLevel = item.c,
                    vip = item.d
                )
            },
            totalCoins = model.b,
            totalUsers = model.c
        )
    }
}
