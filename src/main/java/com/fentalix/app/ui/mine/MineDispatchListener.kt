package com.fentalix.app.ui.mine

/** The name the mine and payment screens give [com.fentalix.app.FunctionAdapter]: a function handed to RxJava. */
typealias MineDispatchListener<R> = com.fentalix.app.FunctionAdapter<R>
