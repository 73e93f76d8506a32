package com.elritix.data

/**
 * Book, ranking and report repository over the shared store; ServiceLocator and the view model
 * factories build it per use (kind 0 book, 1 cache, 2 report, 3 channel and ranking).
 */
class SocialRepository(@JvmField val store: AppStore, @JvmField val kind: Int) {
    @JvmField
    val coreStore: AppStore = store
}
