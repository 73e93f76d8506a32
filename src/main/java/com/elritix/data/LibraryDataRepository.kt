package com.elritix.data

/** The library repository over the shared store; RepositoryProvider builds it. */
class LibraryDataRepository(val coreStore: CoreStore)
