package com.elritix.data

import a3.MessageMapper
import com.elritix.common.transform.handleException
import io.reactivex.Single
import model.ApiError
import repository.AuthRepository

/** Sign-in and verification codes over the app's API; a sign-in becomes the store's session. */
class AuthDataRepository(val coreStore: CoreStore) : AuthRepository {

    /** The server's answer to the code request, as code and text. */
    override fun sendEmailCode(email: String, type: String): Single<ApiError> =
        coreStore.network.api.sendEmail(email, type)
            .map { MessageMapper.toApiError(it) }
            .handleException()

    /** Signs in with a Facebook access token; on success the user's token and id are the session. */
    override fun doFacebookLogin(token: String): Single<Boolean> =
        coreStore.network.api.loginWithSns(mapOf("sns_platform" to "facebook", "access_token" to token))
            .doOnSuccess {
                coreStore.token = it.token
                coreStore.network.setAuthToken(it.token ?: "")
                coreStore.userId = it.user.id
            }
            .map { true }
            .handleException()

    /**
     * Registers this device as a guest with its hashed device token ([timestamp] is the time hashed into it); on
     * success the guest's token and id are the session and the guest user is handed on.
     */
    fun autoRegister(timestamp: Long, authToken: String): Single<com.elritix.data.network.model.UserModel> =
        coreStore.network.api.autoRegister(com.elritix.data.network.model.AuthUuidModel(authToken))
            .doOnSuccess {
                coreStore.token = it.token
                coreStore.network.setAuthToken(it.token ?: "")
                coreStore.userId = it.user.id
                coreStore.database.saveAuth(MessageMapper.toAuthEntity(it, 0))
            }
            .map { it.user }
            .handleException()

    /** Keeps when this device last registered as a guest. */
    fun saveAutoRegisterTime() {
        coreStore.preferences.putLong(System.currentTimeMillis(), "auto_register_time")
    }
}
