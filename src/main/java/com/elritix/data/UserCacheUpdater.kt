/*
 * Applies server responses to local storage instead of converting them. Each extension takes the
 * ActivityDataSource and writes to its preferences, to an MMKV instance or to the Room snapshot
 * store. UserCacheUpdater chooses one of these extensions by its integer type, so it can be passed
 * wherever a Function1 is taken. Each branch returns Unit, so invoke hands back no data. The
 * snapshot updates only change a snapshot that already exists.
 */
package com.elritix.data

import app.book.entity.UserEntity
import com.tencent.mmkv.MMKV
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.BindAccountModelJsonAdapter
import com.elritix.data.network.model.ShieldListModel
import com.elritix.data.network.model.UploadAvatarModel
import com.elritix.data.network.model.UserModel
import app.data.RoomSnapshotStore
import app.network.rx.KeyedStreams

/**
 * Merges each book's chapter ids into its stored shield list. With nothing stored, the new ids are
 * saved as they are; otherwise the old ids come first, followed by the new ones, with no
 * deduplication, so a stored [3, 5] plus [5, 8] saves [3, 5, 5, 8].
 */
internal fun ShieldListModel.toMap(repository: ActivityDataSource) {
    val preferences = repository.dataStore.preferences
    shieldList.forEach {
        val bookId = it.bookId
        val chapters = it.chapterIds
        preferences.getShieldedChapters(bookId).let { oldList ->
            if (oldList.isNullOrEmpty()) {
                preferences.saveShieldedChapters(bookId, chapters)
            } else {
                val newList = mutableListOf<Int>()
                newList.addAll(oldList)
                newList.addAll(chapters)
                preferences.saveShieldedChapters(bookId, newList)
            }
        }
    }
    // Emitted once, after every book has been written, so anything keyed on book_shield_list is
    // signalled only after the whole list is stored.
    KeyedStreams.emitKey("book_shield_list")
}


internal fun BindAccountModel.toEntity(repository: ActivityDataSource) {
    val store = repository.dataStore
    val preferences = store.preferences
    val userId = store.userId
    val configContext = preferences.cacheContext
    // Each user gets a separate MMKV instance, such as user:42:account, and the model's JSON is
    // stored there under the key "42", replacing any earlier value.
    val name = "user:${userId}:account"
    MMKV.mmkvWithID(name).apply {
        encode(
            userId.toString(),
            BindAccountModelJsonAdapter(configContext.moshi).toJson(this@toEntity)
        )
    }

}

internal fun UserModel.toEntity(repository: ActivityDataSource) {
    repository.dataStore.database.database.snapshotStore().let { userStore ->
        val snapshot = userStore.loadSnapshot()
        // Fields this model does not supply are filled by position with fixed values (0L, 0, null,
        // null, 0, false), so the constructor order must match.
        val entity = UserEntity(
            id,
            nickname,
            avatar,
            mobile,
            email,
            emailVerify,
            registerTime,
            vipLevel,
            0L,
            vipExpireTime,
            coin,
            premium,
            dedicatedPremium,
            checkedIn,
            vipStatus,
            0, null, null, 0,
            userIdentity,
            false
        )
        // With no stored snapshot, nothing is saved. Otherwise the token and last-login details
        // are carried over from the old snapshot before the new entity replaces it, since this
        // model does not provide them.
        if (null != snapshot) {
            entity.token = snapshot.token
            entity.lastLoginTime = snapshot.lastLoginTime
            entity.lastLoginType = snapshot.lastLoginType

            userStore.saveSnapshot(entity)
        }
    }
}

internal fun UploadAvatarModel.toEntity(repository: ActivityDataSource) {
    // A null avatarData or avatarUrl skips the update entirely; otherwise only the avatar of an
    // existing snapshot changes.
    avatarData?.avatarUrl?.let {
        repository.dataStore.database.database.snapshotStore().let { userStore: RoomSnapshotStore ->

            val snapshot = userStore.loadSnapshot()
            if (null != snapshot) {
                snapshot.avatar = it
                userStore.saveSnapshot(snapshot)
            }
        }
    }
}

class UserCacheUpdater(
    val repository: ActivityDataSource,
    val type: Int
) : Function1<Any?, Any?> {
    /**
     * Type 0 merges shield lists, 1 stores the bound account, 2 replaces the user snapshot, and
     * any other value treats the input as an avatar upload.
     */
    override fun invoke(p1: Any?): Any {
        return when (type) {
            0 -> (p1 as ShieldListModel).toMap(repository)
            1 -> (p1 as BindAccountModel).toEntity(repository)
            2 -> (p1 as UserModel).toEntity(repository)
            else -> (p1 as UploadAvatarModel).toEntity(repository)
        }
    }
}
