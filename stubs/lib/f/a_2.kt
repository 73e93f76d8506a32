// Stand-in: an activity-result callback under its shrunk name (internal to the served billing library): e gets the result.
package f

interface a_2 {
    fun e(o: Any?)
}
