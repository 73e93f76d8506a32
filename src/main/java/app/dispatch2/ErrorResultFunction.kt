package app.dispatch2

/** The same error fallback as [ErrorMapper], reached under this name by some callers. */
typealias ErrorResultFunction = ErrorMapper
