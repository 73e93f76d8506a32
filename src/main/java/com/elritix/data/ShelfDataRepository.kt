package com.elritix.data

/** The shelf repository over the shared store; RepositoryProvider builds it. */
class ShelfDataRepository(val coreStore: CoreStore)
