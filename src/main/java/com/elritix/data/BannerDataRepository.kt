package com.elritix.data

/** The banner repository over the shared store; RepositoryProvider builds it. */
class BannerDataRepository(val coreStore: CoreStore)
