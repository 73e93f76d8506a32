// Stand-in for the LINE SDK's response data parser (LINE SDK is not served): i reads a response body.
package com.linecorp.linesdk.internal.nwclient.core

import java.io.InputStream

interface ResponseDataParser {
    fun i(stream: InputStream): Any?
}
