package com.elritix.data

/**
 * Reader-side repository over the shared store; ServiceLocator builds it per use (kind 0 account,
 * 1 subscription, 3 reading).
 */
class ReaderRepository(@JvmField val store: AppStore, @JvmField val kind: Int) {
    @JvmField
    val appStore: AppStore = store

    @JvmField
    val dataStore: AppStore = store
}
