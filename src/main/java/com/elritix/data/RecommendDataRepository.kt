package com.elritix.data

/** The recommend repository over the shared store; RepositoryProvider builds it. */
class RecommendDataRepository(val coreStore: CoreStore)
