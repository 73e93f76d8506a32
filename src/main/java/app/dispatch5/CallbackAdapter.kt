package app.dispatch5

/** The same callback as [WrappedCallback], reached under this name by some callers. */
typealias CallbackAdapter = WrappedCallback
