// Stand-in for the LINE SDK's string response parser (LINE SDK is not served): i reads a response body as text in the charset
// its kind names (UTF-8 for every kind).
package app.data

import java.io.InputStream

class StringResponseParser(@JvmField val kind: Int) {
    fun i(stream: InputStream): String = stream.readBytes().toString(Charsets.UTF_8)
}
