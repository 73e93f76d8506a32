package pc

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The client that LibraryController's kind 26 switches on and off (u): e marks it as off, x() is the step it takes
 * after its registration failed. Registration (register()) runs on the shared executor j.
 */
abstract class RegistrationClient {
    @JvmField
    var e: Boolean = false

    abstract fun x()

    abstract fun register()

    companion object {
        @JvmField
        val j: Executor = Executors.newSingleThreadExecutor()
    }
}
