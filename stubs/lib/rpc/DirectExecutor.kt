// Stand-in for Google Play services' direct executor (internal to play-services-cloud-messaging): runs each task on the calling
// thread.
package rpc

import java.util.concurrent.Executor

class DirectExecutor : Executor {
    override fun execute(command: Runnable) = command.run()

    companion object {
        @JvmField
        val instance = DirectExecutor()
    }
}
