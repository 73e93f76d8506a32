/*
 * Copies a received UserModel into the shared CoreStore: token, network auth token, user info and
 * user id.
 */
package com.elritix.data

import entity.UserModel
import entitymapper.toUserInfo

class TokenUpdate constructor(val coreStore: CoreStore) : Function1<UserModel, Unit> {
    override fun invoke(it: UserModel) {
        coreStore.token = it.token
        // A null token reaches the network layer as an empty string, while coreStore.token keeps
        // the null.
        coreStore.network.setAuthToken(it.token ?: "")
        coreStore.userInfo = it.toUserInfo()
        coreStore.userId = it.uid
        if (it.gradeCode == 9) {
            // the comparison result is not used
            val expiredCompare = it.expiredDate.compareTo(System.currentTimeMillis() / 1000)
        }
    }
}
