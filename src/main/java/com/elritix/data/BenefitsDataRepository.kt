package com.elritix.data

/** The benefits repository over the shared store; RepositoryProvider builds it. */
class BenefitsDataRepository(val coreStore: CoreStore)
