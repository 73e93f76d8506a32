/*
 * Handles account migration syncs and email verification requests. migrateUserData sets the auth
 * token, then runs the cost sync for type 1 or the follow sync for type 2, unless a per-idx
 * preference flag is false. The email methods map the server's MessageModel to a Message2 holding
 * code and description, and route errors through an error handler.
 */
package com.elritix.data

import com.elritix.common.transform.handleException
import com.elritix.common.network.model.MessageModel
import com.fentalix.app.FunctionAdapter
import io.reactivex.Completable
import io.reactivex.Single
import app.model.Message2

class UserMigrationRepository(val coreStore: AppStore) {

    /**
     * 账号迁移导入数据处理，每个用户每种类型只处理一次
     *
     * @param token 导入用户token
     */
    fun migrateUserData(type: Int, idx: Int, token: String?): Completable {
        when (type) {
            1 -> {
                // The token is set even when the flag below is false and no request follows.
                coreStore.network.setAuthToken(token)
                val preferences = coreStore.preferences
                // The flag key is per idx: for example, idx 2 reads "save_user_migrationData:2".
                // An unset key defaults to true, so a new idx syncs.
                if (preferences.getBoolean("save_user_migrationData:" + idx, true)) {
                    val request: Single<MessageModel> = coreStore.network.api.syncCostData()
                    val callback = MigrationCallback(this, idx, 1)
                    val onSuccess = CallbackAdapter(0, callback)
                    val synced = request.doOnSuccess(onSuccess)
                    // The success value is dropped, and a failed request fails the Completable.
                    return io.reactivex.Completable.fromSingle(synced)
                }
            }

            2 -> {
                coreStore.network.setAuthToken(token)
                val preferences = coreStore.preferences
                // Type 2 uses its own flag key, separate from type 1, so each type is tracked on
                // its own.
                if (preferences.getBoolean("save_user_migrationData_FM:" + idx, true)) {
                    val request: Single<MessageModel> = coreStore.network.api.syncFollowData()
                    val callback = MigrationCallback(this, idx, 0)
                    val onSuccess = CallbackAdapter(0, callback)
                    val synced = request.doOnSuccess(onSuccess)
                    return io.reactivex.Completable.fromSingle(synced)
                }
            }
        }
        // Any type other than 1 or 2, or a false flag, completes at once without a request.
        return Completable.complete()
    }

    /**
     * 发送邮件
     *
     * @param email 邮箱地址
     * @param type 发送类型
     */
    fun sendEmailVerification(email: String, type: String): Single<*> {
        val request: Single<MessageModel> = coreStore.network.api.sendEmail(email, type)
        val mapped = request.map { Message2(it.code, it.desc) }
        // The error protector is built from the mapped Single itself.
        return mapped.onErrorResumeNext(FunctionAdapter(androidx.room.util.SharedHelpers.resolvedErrorResume(mapped), 25))
    }

    /** Checks the code mailed to [email] for [type]. */
    fun checkEmailCode(email: String, type: String, code: String): Single<Message2> =
        coreStore.network.api.checkEmailCode(email, type, code).map { Message2(it.code, it.desc) }.handleException()

    /** Sets the account's email to [email] with the code mailed there. */
    fun setEmail(email: String, code: String, type: String): Single<Message2> =
        coreStore.network.api.setEmailWithSendType(email, code, type).map { Message2(it.code, it.desc) }.handleException()

    /** Sets the password of the account of [email] with the code mailed there; its signed-in answer is the success (code 1) the screens read. */
    fun setEmailPassword(email: String, password: String, code: String, type: String): Single<Message2> =
        coreStore.network.api.updateEmailPassword(email, password, code, type).map { Message2(1, "") }.handleException()
}
