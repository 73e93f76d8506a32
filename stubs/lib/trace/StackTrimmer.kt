// Stand-in for Crashlytics' stack-trace trimming strategy (Crashlytics is not served): cuts an over-long stack trace down.
package trace

interface StackTrimmer {
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
