package com.elritix.data.useraction

import e4.UserActionStore

/** The user-action repository over its own store; RepositoryProvider builds it. */
class UserActionDataRepository(val store: UserActionStore)
