package app.dispatch4

/** The same callback as [TaggedDelegate] (its content-info builder role), reached under this name. */
typealias SharedHolder = TaggedDelegate
