// Stand-in for the billing library's log reasons (internal to the served billing library, whose 7.1.1 has no such enum): why a
// billing step logged an error; zza gives the code put in the log.
package billinglog

enum class LogReason {
    EXECUTE_ASYNC_TIMEOUT,
    ERROR_IN_ACTIVITY_RESULT;

    fun zza(): Int = ordinal + 1
}
