/*
 * Error callback that prints a throwable's stack trace, then swallows it.
 */
package com.fentalix.app.ui.library

import kotlin.Unit
import kotlin.jvm.functions.Function1

object ActOperationErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
