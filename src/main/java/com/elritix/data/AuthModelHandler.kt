/*
 * Turns an AuthModel emitted by a stream into a follow-up step chosen by kind. Kinds 0, 1, 3 and 7
 * start a user data migration and hand the model on. Every other kind writes an auth record to the
 * local database and returns Unit.
 */
package com.elritix.data

import com.elritix.data.network.model.AuthModel
import a3.MessageMapper

class AuthModelHandler(
    val repository: UserMigrationRepository,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * The input must be an AuthModel, or the cast throws. The return type depends on kind: a
     * Single for the migration kinds and Unit for the rest, so callers must match how they use the
     * result to the kind they chose.
     */
    override operator fun invoke(model: Any?): Any {
        model as AuthModel
        return when (kind) {
            0, 1, 3, 7 -> {
                // toSingleDefault emits the same model once the migration completes, so a
                // following step still receives the AuthModel.
                this.repository.migrateUserData(
                        0,
                        model.user.id,
                        model.token
                    ).toSingleDefault(model)
            }

            // The second argument of toAuthEntity is the login type of the stored auth record.
            2 -> {
                this.repository.coreStore.database.saveAuth(MessageMapper.toAuthEntity(model, 3))
                Unit
            }
            4 -> {
                this.repository.coreStore.database.saveAuth(MessageMapper.toAuthEntity(model, 2))
                Unit
            }
            5 -> {
                this.repository.coreStore.database.saveAuth(MessageMapper.toAuthEntity(model, 0))
                Unit
            }
            6 -> {
                this.repository.coreStore.database.saveAuth(MessageMapper.toAuthEntity(model, 6))
                Unit
            }
            else -> {
                // Any kind outside 0 to 7, for example 9, lands here and stores type 4.
                this.repository.coreStore.database.saveAuth(MessageMapper.toAuthEntity(model, 4))
                Unit
            }
        }
    }
}
