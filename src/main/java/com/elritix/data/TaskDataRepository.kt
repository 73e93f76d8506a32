package com.elritix.data

/** The task (settings) repository RepositoryProvider builds is AppConfigRepository, as ServiceLocator names it. */
typealias TaskDataRepository = AppConfigRepository
