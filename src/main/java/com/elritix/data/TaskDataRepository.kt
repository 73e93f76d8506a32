package com.elritix.data

/** The task repository over the shared store; RepositoryProvider builds it. */
class TaskDataRepository(val coreStore: CoreStore)
