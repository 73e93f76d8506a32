package com.fentalix.app.ui.library

/** The name some callers give the library's multi-purpose handler, [LibraryController]. */
typealias LibraryMultiHandler = LibraryController
