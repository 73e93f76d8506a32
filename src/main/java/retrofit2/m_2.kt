/*
 * Adapts a call for a Kotlin suspend function. The call adapter turns the u_2 into a Call, and
 * isNullable chooses between q_2.c and q_2.b. Errors go to q_2.q with the continuation, except
 * VirtualMachineError, ThreadDeath and LinkageError, which are rethrown.
 */
package retrofit2

import kotlin.coroutines.Continuation

class m_2(
        requestFactory: j0_2,
        callFactory: okhttp3.d_2,
        responseConverter: k_2,
        @JvmField val callAdapter: f_2,
        @JvmField val isNullable: Boolean
) : o_2(requestFactory, callFactory, responseConverter) {
    @Suppress("UNCHECKED_CAST")
    override fun a(call: u_2, args: Array<Any?>): Any? {
        var call = callAdapter.n(call) as Call<Any?>
        // A suspend method's Continuation is its final parameter, so an empty args array throws
        // ArrayIndexOutOfBoundsException here.
        val continuation = args[args.size - 1] as Continuation<Any?>

        return try {
            if (isNullable) {
                q_2.c(call as Call<Unit?>, continuation as Continuation<Unit?>)
            } else {
                q_2.b(call, continuation)
            }
        } catch (e: Throwable) {
            if (e !is VirtualMachineError && e !is ThreadDeath && e !is LinkageError) {
                q_2.q(e, continuation)
            }
            else {
                throw e
            }
        }
    }
}
