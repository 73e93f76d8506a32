package com.elritix.data

/** The vip repository over the shared store; RepositoryProvider builds it. */
class VipDataRepository(val coreStore: CoreStore)
