package network

/** The headers and query parameters that go with every request to the app's API. */
data class RequestHeaders(
    val headers: Map<String, String>,
    val query: Map<String, String>
)
