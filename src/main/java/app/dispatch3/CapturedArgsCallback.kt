package app.dispatch3

/** The same callback as [SwitchedFunction], reached under this name by some callers. */
typealias CapturedArgsCallback = SwitchedFunction
