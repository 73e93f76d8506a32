/*
 * Reduces a UserModel to a user id, or 0 when its token is null or empty.
 */
package com.elritix.data

import entity.UserModel
import entitymapper.toUserInfo

object UserFlowMapper : Function1<UserModel, Int> {
    override fun invoke(it: UserModel): Int {
        // Converted before the token check, so toUserInfo runs even when 0 is returned.
        val userInfo = it.toUserInfo()
        // 0 when no user is logged in
        return if (it.token.isNullOrEmpty()) {
            0
        } else {
            userInfo.id
        }
    }
}
