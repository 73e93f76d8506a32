// Stand-in: the transport runtime's CCT backend as the hub class app.dispatch5.WrappedCallback reads it (datatransport keeps
// these members private): the encoder of the batched log request and the read timeout of the upload connection.
package transport

import com.google.firebase.encoders.DataEncoder

class TransportBackend(@JvmField val dataEncoder: DataEncoder, @JvmField val readTimeout: Int)
