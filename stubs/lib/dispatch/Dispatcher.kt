// Stand-in for the Google Mobile Ads SDK's logging callback (ad services are not rebuilt): holds what the logged event
// was sent with; nothing answers it.
package dispatch

class Dispatcher(val kind: Int, val logger: Any?, val context: Any?)
