// Stand-in for Crashlytics' middle-out stack-trace trimming (Crashlytics is not served): keeps the first and the last frames,
// at most [size] in all, and drops the middle.
package stack

import trace.StackTrimmer

class MiddleTrimmer(private val size: Int) : StackTrimmer {
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= size) return elements
        val head = size / 2
        val tail = size - head
        return elements.copyOfRange(0, head) + elements.copyOfRange(elements.size - tail, elements.size)
    }
}
