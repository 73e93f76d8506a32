package com.elritix.data

/** The category repository over the shared store; RepositoryProvider builds it. */
class CategoryDataRepository(val coreStore: CoreStore)
