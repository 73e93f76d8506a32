// Stand-in: the transport runtime's CCT upload response under its shrunk name (package-private in datatransport): the HTTP
// status, the redirect address of a 301/302/307 and how long to wait before the next upload.
package androidx.datastore.preferences.protobuf

import java.net.URL

class UploadResponse(@JvmField val code: Int, @JvmField val redirectUrl: URL?, @JvmField val nextRequestMillis: Long)
