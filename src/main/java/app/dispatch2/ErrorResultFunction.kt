package app.dispatch2

/** The same error fallback as [CaseDispatcher]'s apply, reached under this name by some callers. */
typealias ErrorResultFunction = CaseDispatcher
