package reactive

/** What a welfare request step hands on to flatMapSingle and onErrorResumeNext: a single's source. */
typealias ResultSource = io.reactivex.SingleSource<*>
