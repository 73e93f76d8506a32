package com.elritix.data

import io.reactivex.functions.Action

/** After the server took the new nickname, the stored user row gets it too. */
class UpdateNickAction(val repository: UserDataRepository, val nick: String) : Action {
    override fun run() {
        val store = repository.dataSource.local.database.snapshotStore()
        store.loadSnapshot()?.let {
            it.nick = nick
            store.saveSnapshot(it)
        }
    }
}
