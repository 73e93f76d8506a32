package group.deny.h5

/** The same step callback as [StepDispatcher], reached under this name by some callers. */
typealias DataMapper = StepDispatcher
