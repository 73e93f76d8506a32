package com.elritix.data

/**
 * The chapter repository over the shared store; RepositoryProvider builds kind 0, the reader's
 * bookmark repository kind 2.
 */
class ChapterDataRepository(val store: CoreStore, val kind: Int = 0)
