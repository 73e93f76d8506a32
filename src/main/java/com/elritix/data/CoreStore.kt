package com.elritix.data

/** The repositories' shared store, AppStore (the Java callers' name). */
typealias CoreStore = AppStore
