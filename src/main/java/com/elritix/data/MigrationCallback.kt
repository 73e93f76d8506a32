package com.elritix.data

/**
 * The success step of an account-data import: marks the import of [idx] as done, so it runs once
 * per user and type. Kind 1 is the cost import, kind 0 the follow import ("_FM").
 */
class MigrationCallback(
    val repository: UserMigrationRepository,
    val idx: Int,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? {
        val key = if (kind == 1) "save_user_migrationData:$idx" else "save_user_migrationData_FM:$idx"
        repository.coreStore.preferences.putBoolean(key, false)
        return Unit
    }
}
