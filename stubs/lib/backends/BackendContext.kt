// Stand-in for the transport runtime's backend creation context (datatransport builds it internally): the application context
// and the clock a transport backend is created with.
package backends

import android.content.Context

class BackendContext(@JvmField val applicationContext: Context, @JvmField val clock: Any?)
