package content

/** The data StepDispatcher's step 22 hands on as a success; its callers read no member of it. */
class ContentData
