package com.fentalix.app.ui.bookdetail

/** The detail screen's name for the one function adapter (kind, function) that RxJava calls. */
typealias HandlerConsumer<R> = com.fentalix.app.FunctionAdapter<R>
