package com.elritix.data

/** The profile repository over the shared store; RepositoryProvider builds it. */
class ProfileDataRepository(val coreStore: CoreStore)
