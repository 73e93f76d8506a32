package repository

import io.reactivex.Single
import model.ApiError

/** Sign-in by a social account and the e-mail verification codes of the account screens. */
interface AuthRepository {
    fun sendEmailCode(email: String, type: String): Single<ApiError>

    fun doFacebookLogin(token: String): Single<Boolean>
}
