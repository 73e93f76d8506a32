package com.fentalix.app.ui.library

/** The name some callers give [LibraryCallbackDispatcher] where it maps a Throwable to an error resource. */
typealias ErrorResultMapper = LibraryCallbackDispatcher
